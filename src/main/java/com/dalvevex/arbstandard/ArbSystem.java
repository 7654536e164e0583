package com.dalvevex.arbstandard;

import android.content.Context;
import android.os.StrictMode;

public class ArbSystem {
	/**
	 * Lets the UI thread use the network, as the sync and the add row do.
	 */
	public static void enableWeb4() {
		// This affects only the calling thread's policy. permitAll lifts every check there, disk
		// access included.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}

	/**
	 * The manifest's versionName, or "" when it cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
