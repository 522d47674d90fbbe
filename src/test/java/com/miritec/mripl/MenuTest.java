/*
 * Robolectric tests of the launch path. The splash activity must hand over to the MainActivity
 * menu at the three-second mark and then finish. Each of the menu's six buttons must start its own
 * intent or close the menu.
 */
package com.miritec.mripl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    // The launcher shows the splash without a title bar; the menu replaces it after 3 s, not before.
    @Test
    public void splashOpensMenuAfterThreeSeconds() {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        assertTrue(activity.getDecorBar().hidden);
        assertNull(activity.getActionBar());
        // 2900 ms plus the next 100 ms make 3000: nothing may start before 2.9 s, and the menu
        // must have started by 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // Each of the six menu buttons does its own action.
    @Test
    public void menuButtonsDoTheirActions() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rate and share must both carry this store page for the app's own package.
        String store = "https://play.google.com/store/apps/details?id=com.miritec.mripl";

        menu.menuButton1.performClick();
        assertEquals(MainActivity2.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        menu.menuButton2.performClick();
        assertEquals("com.appbrain.AppBrainActivity", shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        menu.menuButton3.performClick();
        // getNextStartedActivity consumes the intent it returns, so each check sees only the
        // intent the last click started.
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        menu.menuButton4.performClick();
        // Share starts a chooser; the ACTION_SEND intent it offers is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        menu.menuButton5.performClick();
        Intent mail = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The menu must still be running here, so the finish seen after button 6 comes from that
        // button alone.
        assertTrue(!menu.isFinishing());

        menu.menuButton6.performClick();
        assertTrue(menu.isFinishing());
    }
}
