/*
 * In mode 10, ends a splash activity: it starts MainActivity, then finishes itself; other modes do
 * nothing.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;

import com.miritec.mripl.MainActivity;

public final class SplashTimeout implements Runnable {
    public final Object target;
    public final int mode;

    public SplashTimeout(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Mode 10: the splash's time is up; the menu replaces it.
        if (mode == 10) {
            Activity splash = (Activity) target;
            splash.startActivity(new Intent(splash, MainActivity.class));
            // Finishing removes the splash from the back stack, so Back won't return to it.
            splash.finish();
        }
    }
}
