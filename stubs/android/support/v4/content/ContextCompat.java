// Stand-in for the support library's ContextCompat (the served support-v4 lacks the permission
// call): the called member, handing on to the platform's own call.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    /**
     * Needs API 23, unlike the support library's call, which works on every level.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
