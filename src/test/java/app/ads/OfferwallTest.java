/*
 * Opens AppBrainActivity with an offerwall page under Robolectric. It checks how the page wires
 * its WebView, picks its URL by ad source, handles back and lifecycle, clears the WebView cache
 * and encodes request data. open builds the launch intent, loadedUrl waits for the page's URL, and
 * cachePrefs reads the preferences that keep the last cache clear time.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import app.api.AdUnit;
import app.api.InterstitialBuilder;
import app.util.AppBrainContext;
import app.util.PrefsAccess;
import app.util.PrefsEditorImpl;
import com.appbrain.AppBrainActivity;
import com.miritec.mripl.MainActivity2;
import java.io.*;
import java.util.zip.GZIPInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import proto.Request;
import proto.RequestBuilder;
import source.AdSource;

@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {
    @org.junit.Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
    }

    static ActivityController<AppBrainActivity> open(boolean options, AdSource source) {
        // The source travels as its ordinal under src. Options go under intlop only when asked
        // for; without them the activity finishes with no page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppBrainActivity.class).putExtra("src", source.ordinal());
        if (options) intent.putExtra("intlop", new InterstitialOptions((InterstitialBuilder) null));
        return Robolectric.buildActivity(AppBrainActivity.class, intent).setup();
    }

    static String loadedUrl(WebView view) throws Exception {
        // Polls for the URL, sleeping 20 ms and draining the main looper up to 250 times, about
        // five seconds, and returns null if nothing was loaded by then.
        for (int i = 0; i < 250 && shadowOf(view).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(view).getLastLoadedUrl();
    }

    static PrefsEditorImpl cachePrefs() {
        // Waits for the cache preferences to be ready and wraps them in an editor, so tests can
        // seed and read last_cache_clear.
        return new PrefsEditorImpl(PrefsAccess.awaitPrefs(AppBrainContext.init(RuntimeEnvironment.getApplication()).cachePrefs));
    }

    @Test
    public void moreGamesOpensOfferwallPage() throws Exception {
        MainActivity2 game = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Back in the game shows a dialog whose neutral button starts the offerwall activity.
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(game).getNextStartedActivity();
        var page = (OfferwallFragment) Robolectric.buildActivity(AppBrainActivity.class, next).setup().get().page;
        var web = shadowOf(page.webView);
        assertSame(page.jsBridge, web.getJavascriptInterface("adApi"));
        assertTrue(web.getWebChromeClient() instanceof WebChromeHandler && web.getWebViewClient() instanceof WebViewHandler);
        assertEquals(2, page.container.getChildCount());
        assertTrue(loadedUrl(page.webView).startsWith(OfferwallUrls.standard + "?data="));
    }

    @Test
    public void noPlayStorePicksItsPageWithoutTracking() throws Exception {
        var page = (OfferwallFragment) open(true, AdSource.NO_PLAY_STORE).get().page;
        // The no-Play-Store source turns tracking off in the JavaScript bridge and loads its own
        // URL.
        assertTrue(page.jsBridge.noTracking);
        assertTrue(loadedUrl(page.webView).startsWith(OfferwallUrls.noPlayStore + "?data="));
    }

    @Test
    public void withoutOptionsNoViewAndActivityCloses() {
        var controller = open(false, AdSource.DIRECT);
        assertTrue(controller.get().page == null && controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void backStepsHistoryThenLeavesAndLifecycleReachesWebView() {
        var controller = open(true, AdSource.DIRECT);
        var activity = controller.get();
        var view = ((OfferwallFragment) activity.page).webView;
        assertTrue(shadowOf(view).wasOnResumeCalled());
        shadowOf(view).setCanGoBack(true);
        // While the WebView has history, back steps it back once and keeps the activity open;
        // without history, back finishes the activity.
        activity.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(view).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroy must reach the WebView: it is paused and its JavaScript is turned off.
        assertTrue(shadowOf(view).wasOnPauseCalled());
        assertFalse(view.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void cacheClearedOnlyAfterThreeDaysAndTimeStored() {
        // A clear time four days old triggers a clear and stores a fresh timestamp; one a day old
        // leaves both the cache and the timestamp alone.
        long day = 86400000L, old = System.currentTimeMillis() - 4 * day;
        cachePrefs().putLong("last_cache_clear", old).apply();
        WebView view = ((OfferwallFragment) open(true, AdSource.DIRECT).get().page).webView;
        assertTrue(shadowOf(view).wasClearCacheCalled());
        assertTrue(cachePrefs().store.getLong("last_cache_clear", 0L) > old + 3 * day);
        long recent = System.currentTimeMillis() - day;
        cachePrefs().putLong("last_cache_clear", recent).apply();
        view = ((OfferwallFragment) open(true, AdSource.DIRECT).get().page).webView;
        assertFalse(shadowOf(view).wasClearCacheCalled());
        assertEquals(recent, cachePrefs().store.getLong("last_cache_clear", 0L));
    }

    @Test
    public void encodeDataSignsGzipsEncodesAndRefusesSignedRequest() throws Exception {
        RequestBuilder builder = new RequestBuilder();
        long time = ((Request) builder.instance).time;
        String data = OfferwallFragment.encodeData(builder);
        // The payload after data= is URL-safe Base64 with no padding or line breaks, so it holds
        // no +, /, = or whitespace.
        assertTrue(data.startsWith("data=") && !data.substring(5).matches(".*[+/=\\s].*"));
        DataInputStream in = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(
                Base64.decode(data.substring(5), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING))));
        // The decoded stream starts with the int 16|32, then the request time in whole seconds,
        // then the int 1.
        assertEquals(16 | 32, in.readInt());
        assertEquals(time / 1000, in.readLong());
        assertEquals(1, in.readInt());
        // Encoding the same builder a second time must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> OfferwallFragment.encodeData(builder));
    }

    @Test
    public void optionsReadFlagsCopyValidateAndPrint() {
        OfferwallOptions title = new OfferwallOptions(1, "k", "s", "l", true), full = new OfferwallOptions(6, "k", "s", "l", true);
        // Flag value 1 gives hideTitle alone, and 6 gives fullscreen alone.
        assertTrue(title.hideTitle && !title.fullscreen && full.fullscreen && !full.hideTitle);
        InterstitialBuilder builder = new InterstitialBuilder();
        builder.adId = new AdUnit(7, true);
        // Copying with a new analytics tag keeps the ad unit, which validateAdId returns as is; a
        // unit built with false validates to null.
        InterstitialOptions copy = new InterstitialOptions(new InterstitialOptions(builder), "exit");
        assertSame(builder.adId, InterstitialOptions.validateAdId(copy.adId));
        assertNull(InterstitialOptions.validateAdId(new AdUnit(8, false)));
        assertEquals("InterstitialOptions{customAnalytics='exit', type=DEFAULT, theme=DEFAULT, screenType=null, adId=7}", copy.toString());
    }
}
