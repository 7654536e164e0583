// Stand-in for the support library's AppCompatActivity (appcompat-v7 is not served): a plain
// platform Activity, which is all that the project's activities use of it.
package android.support.v7.app;

import android.app.Activity;

/**
 * A plain Activity here, with no AppCompat theme or support action bar.
 */
public class AppCompatActivity extends Activity {
}
