/*
 * Static startup hook for an activity; its body is empty.
 */
package com.dalvevex.arbactivity;

import android.app.Activity;

public class ArbBaseType {
    public static void startTypeApp(Activity act) {
    }
}
