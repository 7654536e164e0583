package com.dalvevex.network;

import android.app.Activity;
import android.widget.Toast;

/**
 * The notice that a search found nothing.
 */
public class ArbNotFound {
	public ArbNotFound(Activity act) {
		Toast.makeText(act, "Not found", Toast.LENGTH_SHORT).show();
	}
}
