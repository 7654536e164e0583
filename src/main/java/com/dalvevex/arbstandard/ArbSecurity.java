package com.dalvevex.arbstandard;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ArbSecurity {
	/**
	 * True in a developer (debuggable) build: it opens the Add tab, the row ids and the settings
	 * log.
	 */
	public static boolean isDeveloper(Context context) {
		// This tests the debuggable bit of the manifest flags. The tests switch it on by OR-ing
		// FLAG_DEBUGGABLE into flags.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
