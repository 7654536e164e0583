package com.dalvevex.network;

import android.app.Activity;

import com.dalvevex.arbactivity.ArbBaseGlobal;

/**
 * The notice that a search found nothing.
 */
public class ArbNotFound {
	public ArbNotFound(Activity act) {
		// The constructor only shows the message; the object holds nothing.
		ArbBaseGlobal.showMessage(act, "Not found");
	}
}
