/*
 * Shows a short toast with the given message on behalf of any activity.
 */
package com.dalvevex.arbactivity;

import android.app.Activity;
import android.widget.Toast;

public class ArbBaseGlobal {
    public static void showMessage(Activity act, String mes) {
        Toast.makeText(act, mes, Toast.LENGTH_SHORT).show();
    }

}
