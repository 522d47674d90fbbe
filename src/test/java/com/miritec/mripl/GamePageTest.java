/*
 * Robolectric tests of the MainActivity2 game screen. Each test starts the activity through
 * start() and then checks one area: the loaded asset page with its Android interface, the progress
 * bar driven by the WebViewClient callbacks, host blocking from the EntrySet list, back navigation
 * leading to the three-button EXIT dialog, and ad SDK startup with a hidden banner. The SDK
 * classes record what they were asked for (UnityAds.loadRequests, adView.loadCount), and the
 * assertions read those records.
 */
package com.miritec.mripl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.ads.WebViewHandler;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.ads.UnityAds;
import handlers.WebAppInterface;
import preload.EntrySet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class GamePageTest {
    /**
     * Builds the activity through create, start and resume, then drains the main looper so work
     * posted during startup has run before any assertion.
     */
    private static MainActivity2 start() {
        MainActivity2 game = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /**
     * Presses the given button of the newest alert dialog and drains the looper so its handler has
     * run. A dialog must already be showing, because getLatestAlertDialog gives null otherwise and
     * getButton would then fail.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The page, its `Android` object and client; the progress bar follows the load.
    @Test
    public void gamePageLoadsWithInterfaceAndProgress() {
        MainActivity2 game = start();
        ShadowWebView web = shadowOf(game.webView);
        assertEquals("file:///android_asset/index.html", web.getLastLoadedUrl());
        ((WebAppInterface) web.getJavascriptInterface("Android")).showToast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        WebViewClient client = web.getWebViewClient();
        assertTrue(client instanceof WebViewHandler);
        // The test drives the page callbacks itself: start must show the bar at 0, and finish must
        // set 100 and hide it.
        client.onPageStarted(game.webView, web.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, game.progressBar.getVisibility());
        assertEquals(0, game.progressBar.getProgress());
        client.onPageFinished(game.webView, web.getLastLoadedUrl());
        assertEquals(100, game.progressBar.getProgress());
        assertEquals(View.GONE, game.progressBar.getVisibility());
    }

    // The host list is loaded, and the page client answers requests to listed hosts (and their subdomains) with nothing.
    @Test
    public void entriesLoadAndBlockListedHosts() {
        // Runs paused AsyncTasks inline on the calling thread, so the host list is loaded by the
        // time start() returns; this must come before start().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity2 game = start();
        assertTrue(EntrySet.entries.contains("doubleclick.net"));
        WebViewClient client = shadowOf(game.webView).getWebViewClient();
        // A non-null response means the request was answered locally; ad.doubleclick.net matches
        // because it is a subdomain of a listed host.
        assertNotNull(client.shouldInterceptRequest(game.webView, "https://ad.doubleclick.net/ad.js"));
        // Null lets the WebView load normally: a listed name that appears only in the path does
        // not count, and neither does a local asset URL.
        assertNull(client.shouldInterceptRequest(game.webView, "https://example.com/doubleclick.net"));
        assertNull(client.shouldInterceptRequest(game.webView, "file:///android_asset/index.html"));
    }

    // Back steps through the history first; then EXIT offers No, More Games and Yes.
    @Test
    public void backThenExitDialog() {
        MainActivity2 game = start();
        ShadowWebView web = shadowOf(game.webView);
        // With history available, back must call goBack once and show no dialog.
        web.setCanGoBack(true);
        // Robolectric's WebView refuses requestFocus; give it focus as a tap on the page would.
        ReflectionHelpers.callInstanceMethod(View.class, game.webView, "handleFocusGainInternal",
                ClassParameter.from(int.class, View.FOCUS_DOWN), ClassParameter.from(Rect.class, null));
        assertTrue(game.webView.isFocused());
        game.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        web.setCanGoBack(false);
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("EXIT", shadowOf(dialog).getTitle());
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // No dismisses the dialog and leaves the activity running; each later back press opens a
        // new dialog, which click() then targets.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        game.onBackPressed();
        click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("com.appbrain.AppBrainActivity", shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        game.onBackPressed();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    // Unity completes and the interstitial is asked for; AppLovin starts with MAX; the banner loads hidden.
    @Test
    public void adsInitializeAndBannerStaysHidden() {
        // loadRequests is static, so it is cleared first to make index 0 the request made by this
        // start.
        UnityAds.loadRequests.clear();
        MainActivity2 game = start();
        assertEquals("Interstitial_Android", UnityAds.loadRequests.get(0));
        assertEquals("max", AppLovinSdk.getInstance(game).mediationProvider);
        assertEquals("AppLovin SDK initialized", ShadowLog.getLogsForTag("AppLovin").get(0).msg);
        assertEquals(1, game.adView.loadCount);
        assertEquals(View.GONE, game.adView.getVisibility());

        // Calls the Unity failure callback directly; its log line must end with the error name in
        // brackets followed by the message, here [INTERNAL_ERROR] offline.
        game.onInitializationFailed(UnityAds.UnityAdsInitializationError.INTERNAL_ERROR, "offline");
        assertTrue(ShadowLog.getLogsForTag("UnityAdsExample").get(0).msg.endsWith("[INTERNAL_ERROR] offline"));
    }
}
