// Stand-in for the support library's AppCompatActivity, which no registry reached here serves:
// a plain Activity, since the screens use nothing of AppCompat beyond Activity itself.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
