/*
 * Activity that creates its DecorActionBar on the first getDecorBar call and returns that same
 * instance on every later call.
 */
package compat;

import android.app.Activity;

public class CompatActivity extends Activity {
    public DecorActionBar decorBar;

    public final DecorActionBar getDecorBar() {
        if (decorBar == null) {
            decorBar = new DecorActionBar(this);
        }
        return decorBar;
    }
}
