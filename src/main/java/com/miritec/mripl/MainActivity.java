/*
 * Shows the full-screen introduction menu of six image buttons and wires each one to a
 * CloseClickListener that receives this activity and that button's own index. All setup happens
 * once in onCreate: the title feature and action bar are removed, the window is made full-screen,
 * the layout is inflated, and then the buttons are looked up and given their listeners.
 */
package com.miritec.mripl;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import handlers.CloseClickListener;

import compat.CompatActivity;
import compat.DecorActionBar;

import java.util.Objects;

public class MainActivity extends CompatActivity {
    public ImageButton menuButton1, menuButton2, menuButton3, menuButton4, menuButton5, menuButton6;
    public Dialog dialog;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView below, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DecorActionBar actionBar = getDecorBar();
        Objects.requireNonNull(actionBar);
        // The hidden flag is checked first, so visibility is only changed while the bar is still
        // showing.
        if (!actionBar.hidden) {
            actionBar.hidden = true;
            actionBar.applyVisibility(false);
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.introduction);

        // Find the ImageButtons by their IDs in the activity
        menuButton1 = findViewById(R.id.circular_image_button_1);
        menuButton2 = findViewById(R.id.circular_image_button_2);
        menuButton3 = findViewById(R.id.circular_image_button_3);
        menuButton4 = findViewById(R.id.circular_image_button_4);
        menuButton5 = findViewById(R.id.circular_image_button_5);
        menuButton6 = findViewById(R.id.circular_image_button_6);

        // Set click listeners for the menu buttons
        menuButton1.setOnClickListener(new CloseClickListener(this,0));
        menuButton2.setOnClickListener(new CloseClickListener(this,1));
        menuButton3.setOnClickListener(new CloseClickListener(this,2));
        menuButton4.setOnClickListener(new CloseClickListener(this,3));
        menuButton5.setOnClickListener(new CloseClickListener(this,4));
        menuButton6.setOnClickListener(new CloseClickListener(this,5));


    }
}
