/*
 * Drives InterstitialManager in a Robolectric activity and records listener callbacks to check its
 * state codes, load back-off, dropping of stale callbacks and showing without a preload. provide
 * builds each manager through MultiTypeWrapper, and idleFor advances the main looper so that
 * posted loads and retries run.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import app.ads.bridge.MultiTypeWrapper;
import app.api.AdUnit;
import app.api.InterstitialBuilder;
import app.sdk.InterstitialListener;
import app.util.AppBrainContext;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    ArrayList<String> events = new ArrayList<>();
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    Activity activity = controller.get();

    InterstitialManager provide(AdUnit unit, boolean preload) {
        AppBrainContext.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        // Clears the static wrapper instance so each manager starts without state left over from
        // an earlier test.
        MultiTypeWrapper.instance = null;
        InterstitialBuilder builder = new InterstitialBuilder();
        builder.adId = unit;
        builder.preloadEnabled = preload;
        // Proxy listener: substring(14) drops the onInterstitial prefix, so onInterstitialLoaded
        // is recorded as Loaded.
        builder.listener = (InterstitialListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {InterstitialListener.class}, (p, m, a) -> events.add(m.getName().substring(14)));
        return (InterstitialManager) new MultiTypeWrapper(builder, 0).provide();
    }

    boolean show(InterstitialManager manager) {
        return manager.showAd(activity, null, 0.5, null);
    }

    /**
     * Runs the main-looper tasks that fall due within ms; idleFor(0) runs only what is already
     * due.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void failedLoadsBackOffAndScheduledPreloadWaits() {
        InterstitialManager manager = provide(new AdUnit(101, true), true);
        manager.show(activity);
        assertEquals(2, manager.state);
        assertFalse(show(manager));
        idleFor(0);
        // Each failed load doubles the delay from 2000 ms until it stays at 256000. One
        // millisecond short of the delay no ad is ready, and the last millisecond lets the retry
        // fire.
        for (long backoff : new long[] {2000, 4000, 8000, 16000, 32000, 64000, 128000, 256000, 256000}) {
            assertEquals(1, manager.state);
            assertEquals(backoff, InterstitialManager.preloadDelayPolicy.getRemainingTime(manager.adRequest.adId));
            manager.preload();
            assertEquals(4, manager.state);
            idleFor(backoff - 1);
            assertFalse(show(manager));
            idleFor(1);
        }
        assertEquals(10, events.size());
    }

    @Test
    public void preloadedShowsThenStaleCallbacksDrop() {
        InterstitialManager manager = provide(new AdUnit(102, true), true);
        manager.preload();
        // Keeps the first wrapped listener so it can still be called after its ad was dismissed.
        MultiTypeWrapper first = manager.wrappedListener;
        first.onInterstitialLoaded();
        idleFor(0);
        assertTrue(show(manager));
        assertEquals(5, manager.state);
        assertFalse(show(manager));
        idleFor(0);
        first.onInterstitialClick();
        // Pausing and resuming the activity records the Dismiss and returns the state to 1.
        controller.pause().resume();
        assertEquals(1, manager.state);
        // These calls come after the dismiss, and the expected list holds a single Click, so this
        // Click is not forwarded.
        first.onInterstitialClick();
        first.onInterstitialPresented();
        show(manager);
        idleFor(0);
        controller.pause().resume();
        first.onInterstitialLoaded();
        assertEquals(2, manager.state);
        assertEquals("[Loaded, Presented, Click, Dismiss, Loaded, Presented, Dismiss]", events.toString());
    }

    @Test
    public void unpreloadedShowPreloadsNow() {
        InterstitialManager manager = provide(null, false);
        assertTrue(show(manager));
        // Without a preload, show succeeds at once, and the request later carries not_preloaded as
        // its analytics tag.
        assertEquals(6, manager.state);
        idleFor(0);
        assertEquals("not_preloaded", manager.preloadRequest.customAnalytics);
        manager.preload();
        assertEquals(7, manager.state);
        // Destroying the activity sets state 3 and removes the activity from the wrapper's map;
        // showing on a different activity then throws.
        controller.pause().resume().destroy();
        assertEquals(3, manager.state);
        show(manager);
        idleFor(0);
        assertFalse(((Map) MultiTypeWrapper.instance.value).containsKey(activity));
        assertEquals("[Loaded, Presented, Dismiss, Loaded, Presented]", events.toString());
        assertThrows(IllegalStateException.class, () -> manager.show(new Activity()));
    }
}
