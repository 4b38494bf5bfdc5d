// Stand-in for Google's support library (not served by the registries here): a small working
// replacement that hands on to the framework's Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
