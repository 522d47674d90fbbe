// Stand-in for androidx.activity.ComponentActivity: back runs through TaskRunner 28 to the platform's back.
package androidx.activity;

import android.app.Activity;

import app.tasks.TaskRunner;

public class ComponentActivity extends Activity {
    @Override
    public void onBackPressed() {
        new TaskRunner(this, 28).run();
    }

    protected void onPlatformBackPressed() {
        super.onBackPressed();
    }

    public static void access$001(ComponentActivity activity) {
        activity.onPlatformBackPressed();
    }
}
