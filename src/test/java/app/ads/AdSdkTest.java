/*
 * Robolectric tests of the ad SDK's start-up and background work: advertising-id lookup, job or
 * alarm scheduling, config refresh, queued callbacks, timers, fading labels, gradients and ad
 * views. reset() runs before each test and clears the shared context, start flag and config flags,
 * so no test sees state left by another. Most work is driven synchronously through TaskRunner with
 * a case number. until() polls for results that finish on other threads, idling the main looper
 * between checks.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.*;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.*;
import androidx.emoji2.text.EmojiCompat;
import app.core.*;
import app.tasks.TaskRunner;
import app.util.*;
import app.view.ScreenSize;
import appset.DispatchHolder;
import com.appbrain.AppBrainJobService;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    android.app.Application app = RuntimeEnvironment.getApplication();
    JobScheduler jobs = app.getSystemService(JobScheduler.class);
    /**
     * A counter that callbacks increment; JUnit builds a new test object for each method, so each
     * test starts at zero.
     */
    AtomicInteger ran = new AtomicInteger();

    @Before
    public void reset() {
        DisplayUtil.context = app;
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        AppBrainContext.instance = null;
        AppBrainConfig.instance.started = false;
        ConfigStore.instance.loaded = ConfigStore.instance.refreshing = false;
        // Any bind to the advertising-id intent reaches a fake service that answers "id-42" with
        // its flag set.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                null, new com.google.android.gms.ads.identifier.AdvertisingIdService("id-42", true));
        // Binding calls onServiceConnected inside bindService rather than on a later looper pass,
        // so lookups need no extra idling.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    /**
     * Runs at most 500 rounds, each idling the looper and then sleeping 10 ms, so a slow result
     * gets at least five seconds before the final assertion fails.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(0);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Advances the paused main looper's clock and runs every task due by then; zero runs only the
     * tasks already due.
     */
    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Initializes the context if needed and returns its prefs through awaitPrefs.
     */
    PrefsEditor prefs() {
        return PrefsAccess.awaitPrefs(AppBrainContext.init(app).prefs);
    }

    /**
     * Installs a package under the given name, starts a fetch and waits up to ten seconds for its
     * latch. The result is whatever info the fetcher holds at that point, which may be null.
     */
    ActivityClassFilter fetchId(String installed) throws InterruptedException {
        var info = new android.content.pm.PackageInfo();
        info.packageName = installed;
        shadowOf(app.getPackageManager()).installPackage(info);
        var fetcher = new AdvertisingIdFetcher();
        assertTrue(fetcher.readyLatch.await(10, TimeUnit.SECONDS));
        return fetcher.info;
    }

    /**
     * With only an unrelated package installed the latch still opens and the info is null. With
     * the services package installed the info carries the fake service's id and flag.
     */
    @Test
    public void advertisingIdFromTheDirectLookupLatchOpensEitherWay() throws Exception {
        assertNull(fetchId("other"));
        var info = fetchId("com.google.android.gms");
        assertTrue(info.flag && info.name.equals("id-42"));
    }

    /**
     * With only the store package installed the id still arrives through the bound service, but
     * the fetch must take at least 1500 ms, so it does not answer at once.
     */
    @Test
    public void advertisingIdAfterThreeTriesFromTheStoreBinder() throws Exception {
        long start = System.nanoTime();
        assertEquals("id-42", fetchId("com.android.vending").name);
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(1500));
    }

    /**
     * Initializing the config must leave exactly one pending job for the job service. Running
     * DeferredInitTask again keeps that same JobInfo rather than adding another. Once forcealm is
     * 1 and the jobs are cancelled, the task schedules one alarm and no job.
     */
    @Test
    public void sdkStartsWithAJobUnlessAlarmsForcedOrOnePending() throws Exception {
        AppBrainConfig.init(app);
        until(() -> AppBrainConfig.instance.isEnabled() && jobs.getAllPendingJobs().size() == 1);
        JobInfo job = jobs.getAllPendingJobs().get(0);
        assertEquals(AppBrainJobService.class.getName(), job.getService().getClassName());
        new DeferredInitTask(0).run();
        assertSame(job, jobs.getAllPendingJobs().get(0));
        ConfigStore.instance.update(Collections.singletonMap("forcealm", "1"));
        jobs.cancelAll();
        new DeferredInitTask(0).run();
        assertEquals(1, shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().size());
        assertTrue(jobs.getAllPendingJobs().isEmpty());
    }

    /**
     * Case 20 runs the ready callback synchronously, while the UI callback only runs later on the
     * looper. After the run the ready queue refuses new callbacks.
     */
    @Test
    public void queuedCallbacksRunAndTheSeedIsMadeOnce() throws Exception {
        var context = new AppBrainContext();
        assertTrue(DispatchHolder.enqueueIfNotFinished(context.readyCallbacks, ran::incrementAndGet));
        assertTrue(DispatchHolder.enqueueIfNotFinished(context.uiCallbacks, ran::incrementAndGet));
        new TaskRunner(context, 20).run();
        assertEquals(1, ran.get());
        until(() -> ran.get() == 2);
        assertFalse(DispatchHolder.enqueueIfNotFinished(context.readyCallbacks, ran::incrementAndGet));
        // The seed must be stored under expbits, and a second run must leave it unchanged.
        long seed = ExperimentBits.seed;
        assertEquals(seed, context.prefs.store.getLong("expbits", 0L));
        assertNotEquals(0L, ExperimentBits.bits[7]);
        new TaskRunner(context, 20).run();
        assertEquals(seed, ExperimentBits.seed);
    }

    /**
     * With the job service removed from the manifest, case 16 throws a message that names that
     * service.
     */
    @Test
    public void manifestChecksNameTheMissingPart() {
        shadowOf(app.getPackageManager()).removeService(new ComponentName(app, "com.appbrain.AppBrainJobService"));
        assertEquals("No AppBrainJobService defined in the manifest!",
                assertThrows(IllegalStateException.class, new TaskRunner(AppBrainConfig.instance, 16)::run).getMessage());
    }

    @Test
    public void bannerAndInterstitialStartTheSdkOnFirstUse() throws Exception {
        // AsyncTasks run inline, so the banner's background work finishes within idle().
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        var activity = Robolectric.setupActivity(android.app.Activity.class);
        var banner = new app.sdk.BannerContainer(activity);
        activity.setContentView(banner);
        idle(0);
        assertTrue(((FrameLayout) banner.getChildAt(0)).getChildAt(0) instanceof TextView);
        until(() -> !ConfigStore.instance.refreshing);
        // The banner already started the SDK, so the shared state is reset again before the
        // interstitial part.
        reset();
        var builder = new app.api.InterstitialBuilder();
        builder.adId = new app.api.AdUnit(43, true);
        var manager = (InterstitialManager) new app.ads.bridge.MultiTypeWrapper(builder, 0).provide();
        manager.preload();
        assertEquals(2, manager.state);
    }

    /**
     * Three stored config times are tried: one second ago, one day ahead (86400000 ms) and two
     * days ago. Only the recent time survives the refresh; a time in the future counts as due,
     * just like a stale one.
     */
    @Test
    public void configRefreshesOnlyWhenStaleOrFromTheFuture() throws Exception {
        var store = prefs();
        ConfigStore.instance.update(Collections.singletonMap("forcealm", "1"));
        // Dismissing a default alert records id 0, which must come back from loadDismissed after
        // the in-memory set is cleared.
        AlertState.dismissAlert(new app.proto.AppAlert(), true);
        ConfigStore.instance.loaded = false;
        long now = System.currentTimeMillis();
        for (long stored : new long[] {now - 1000L, now + 86400000L, now - 2 * 86400000L}) {
            new PrefsEditorImpl(store).putLong("config_time", stored).apply();
            new TaskRunner(ConfigStore.instance, 18).run();
            until(() -> !ConfigStore.instance.refreshing);
            assertEquals(stored == now - 1000L, store.getLong("config_time", 0L) == stored);
        }
        // After the refreshes, the forcealm value set above is no longer in the store.
        assertNull(store.get("forcealm"));
        AlertState.dismissedIds.clear();
        AlertState.loadDismissed();
        assertEquals(Set.of(0), AlertState.dismissedIds);
        new PrefsEditorImpl(store).putLong("usrcmbtr_timestamp", 1L).apply();
        // removeLegacyTimestamp must delete the old usrcmbtr_timestamp key.
        DispatchHolder.removeLegacyTimestamp();
        assertNull(store.get("usrcmbtr_timestamp"));
    }

    /**
     * The tracker reports the pdn value stored in the global prefs. After 300 s its time is
     * unchanged, and after a further 240 s (540 s in total, past eight minutes) the time advances.
     */
    @Test
    public void pdnAfterEightMinutesSessionTimeAndOtherCases() throws Exception {
        new PrefsEditorImpl(PrefsAccess.awaitPrefs(AppBrainContext.init(app).globalPrefs)).putString("pdn", "p1").apply();
        var tracker = new PdnTracker();
        new TaskRunner(tracker, 5).run();
        long first = tracker.lastTime;
        idle(300);
        new TaskRunner(tracker, 5).run();
        assertEquals(first, tracker.lastTime);
        idle(240);
        new TaskRunner(tracker, 5).run();
        assertTrue(tracker.lastTime > first);
        // A session timer of 5 adds 5 to sest_totta.
        new TaskRunner(new SessionTimer(5L), 11).run();
        assertEquals(5L, prefs().getLong("sest_totta", 0L));
        new TaskRunner(new PeriodicTask(ran::incrementAndGet, 1000L), 17).run();
        idle(1);
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "store");
        new TaskRunner(DeviceInfo.get(), 21).run();
        assertEquals("store", DeviceInfo.get().installer);
        var agent = new UserAgentCallback();
        new TaskRunner(agent, 22).run();
        assertEquals(WebSettings.getDefaultUserAgent(app), agent.userAgent);
        // The EmojiCompat instance is built on the counter. The final count of 3 is shared between
        // the 1000 ms periodic task over the idled second and the two DeferredInitTask(1) runs.
        EmojiCompat.instance = new EmojiCompat(ran::incrementAndGet);
        new DeferredInitTask(1).run();
        new DeferredInitTask(1).run();
        EmojiCompat.instance = null;
        assertEquals(3, ran.get());
    }

    /**
     * The text keeps "first" at 9 s and shows "next" by 11 s, with the label still in its
     * container.
     */
    @Test
    public void labelFadesOutWithItsNextTextAndTransitionsEnd() {
        var activity = Robolectric.setupActivity(android.app.Activity.class);
        var container = new RelativeLayout(activity);
        var label = new TextView(activity);
        container.addView(label);
        activity.setContentView(container);
        new ButtonFadeListener(new TextHolder(container, label), "first", "next").onAnimationEnd(null);
        idle(9);
        assertEquals("first", label.getText());
        idle(2);
        assertTrue(label.getText().equals("next") && label.getParent() == container);
        container.removeView(label);
        // In the second form the label is in a view transition when it is removed. Ending the
        // animation ends that transition, so the label is detached, and completes the effect.
        var transition = new androidx.fragment.app.SpecialEffect(() -> { });
        container.addView(label);
        container.startViewTransition(label);
        container.removeView(label);
        new ButtonFadeListener(container, label, transition).onAnimationEnd(null);
        idle(0);
        assertTrue(transition.completed && label.getParent() == null);
    }

    /**
     * Native graphics draw each of the three shader styles into a 10x100 bitmap and sample the
     * centre pixel. The expected colours are fixed values, style 2's centre alpha is 122 within 1,
     * and pixel (0,0) from the last draw is fully transparent.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void gradientsAndScreenSizesComputeAsWritten() {
        var bitmap = Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888);
        int[] colors = new int[3];
        for (int style = 0; style < 3; style++) {
            var shape = new ShapeDrawable(new RectShape());
            shape.setShaderFactory(new GradientShaderFactory(style));
            shape.setBounds(0, 0, 10, 100);
            bitmap.eraseColor(0);
            shape.draw(new Canvas(bitmap));
            colors[style] = bitmap.getPixel(5, 50);
        }
        assertEquals(List.of(-8343745, -12763586, 0), List.of(colors[0], colors[1], bitmap.getPixel(0, 0)));
        assertEquals(122, Color.alpha(colors[2]), 1);
        // On a 360x640 dp xxhdpi screen the values are 360, 640 and 480 (the xxhdpi density), and
        // the flagged value is 65535.
        var size = new FlaggedIntArray(ScreenSize.fromDisplay());
        assertEquals(List.of(360, 640, 480, 65535), List.of(size.values[0], size.values[1], size.values[2], size.getFlaggedValue()));
    }

    @Test
    public void adViewCasesDoTheirWork() {
        AppBrainContext.init(app);
        var controller = new InterstitialController();
        new TaskRunner(controller, 6).run();
        // PageLoader falls back to the bundled asset path when the config has no value under the
        // page's key, so the url is that path plus "?data=" and the payload.
        assertEquals("file:///android_asset/appbrain/interstitial.html?data=" + controller.page.payload, controller.page.url);
        var overlay = new View(app);
        new TaskRunner(new LayoutCallback(new AdLayout(new SessionState(), overlay)), 8).run();
        assertEquals(View.GONE, overlay.getVisibility());
        var ad = new FullscreenAd(overlay);
        // With a deadline of 1 set and case 12 given a Bundle, case 10 leaves the overlay
        // invisible. Case 12 with null then lets case 10 mark the content ready and make the
        // overlay visible.
        Timeouts.deadline = 1L;
        new TaskRunner(new Bundle(), 12).run();
        new TaskRunner(ad, 10).run();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        new TaskRunner(null, 12).run();
        new TaskRunner(ad, 10).run();
        assertTrue(ad.contentReady && overlay.getVisibility() == View.VISIBLE);
        var work = new FutureTask<>(() -> 1);
        // Case 15 cancels the wrapped future.
        new TaskRunner(new CancellableTask(work), 15).run();
        assertTrue(work.isCancelled());
    }
}
