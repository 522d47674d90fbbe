/*
 * Shows the splash layout full-screen and, after a fixed delay, runs a SplashTimeout built with
 * this activity and the value 10.
 */
package com.miritec.mripl;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.SplashTimeout;

import compat.CompatActivity;
import compat.DecorActionBar;

import java.util.Objects;

public class splash extends CompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DecorActionBar actionBar = getDecorBar();
        Objects.requireNonNull(actionBar);
        if (!actionBar.hidden) {
            actionBar.hidden = true;
            actionBar.applyVisibility(false);
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.splash);

        // postDelayed counts in milliseconds, so the timeout runs 3 seconds after onCreate, on the
        // thread whose Looper the no-argument Handler picks up, which here is the one calling
        // onCreate.
        new Handler().postDelayed(new SplashTimeout(this, 10), 3000);
    }
}
