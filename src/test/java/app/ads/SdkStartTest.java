package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.Looper;

import app.core.ExperimentBits;
import app.tasks.TaskRunner;
import app.util.AppBrainContext;
import app.util.DisplayUtil;
import app.util.PrefsAccess;
import app.util.PrefsEditor;
import app.util.PrefsEditorImpl;
import appset.DispatchHolder;

import com.appbrain.AppBrainJobService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = app.getSystemService(JobScheduler.class);

    @Before
    public void reset() {
        DisplayUtil.context = app;
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        AppBrainContext.instance = null;
        AppBrainConfig.instance.started = false;
        ConfigStore.instance.loaded = false;
        ConfigStore.instance.refreshing = false;
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static PrefsEditor prefs(PrefsAccess access) {
        return PrefsAccess.awaitPrefs(access);
    }

    @Test
    public void initStartsTheSdkAndSchedulesItsJob() throws Exception {
        AppBrainConfig.init(app);
        until(() -> AppBrainConfig.instance.isEnabled() && jobs.getAllPendingJobs().size() == 1);
        assertEquals(ExperimentBits.seed, prefs(AppBrainContext.instance.prefs).getLong("expbits", 0L));
        assertNotEquals(0L, ExperimentBits.bits[7]);
        assertEquals(AppBrainJobService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
    }

    @Test
    public void queuedCallbacksRunAndTheSeedIsMadeOnce() throws Exception {
        AppBrainContext context = new AppBrainContext();
        AtomicInteger ran = new AtomicInteger();
        assertTrue(DispatchHolder.enqueueIfNotFinished(context.readyCallbacks, ran::incrementAndGet));
        assertTrue(DispatchHolder.enqueueIfNotFinished(context.uiCallbacks, ran::incrementAndGet));
        new TaskRunner(context, 20).run();
        assertEquals(1, ran.get());
        until(() -> ran.get() == 2);
        assertFalse(DispatchHolder.enqueueIfNotFinished(context.readyCallbacks, ran::incrementAndGet));
        long seed = ExperimentBits.seed;
        new TaskRunner(context, 20).run();
        assertEquals(seed, ExperimentBits.seed);
    }

    @Test
    public void manifestChecksNameTheMissingPart() {
        shadowOf(app).denyPermissions("android.permission.INTERNET");
        assertStartFails("Add the INTERNET permission to your Android manifest!");
        shadowOf(app.getPackageManager()).removeService(new ComponentName(app, "com.appbrain.AppBrainJobService"));
        assertStartFails("No AppBrainJobService defined in the manifest!");
    }

    private static void assertStartFails(String message) {
        try {
            new TaskRunner(AppBrainConfig.instance, 16).run();
            fail();
        } catch (IllegalStateException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void configRefreshesOnlyWhenStaleOrFromTheFuture() throws Exception {
        PrefsEditor store = prefs(AppBrainContext.init(app).prefs);
        long now = System.currentTimeMillis();
        for (long stored : new long[] {now - 1000L, now + 86400000L, now - 2 * 86400000L}) {
            new PrefsEditorImpl(store).putLong("config_time", stored).apply();
            new TaskRunner(ConfigStore.instance, 18).run();
            if (stored == now - 1000L) {
                assertFalse(ConfigStore.instance.refreshing);
                assertEquals(stored, store.getLong("config_time", 0L));
            } else {
                until(() -> !ConfigStore.instance.refreshing && store.getLong("config_time", 0L) <= System.currentTimeMillis());
            }
        }
    }

    @Test
    public void jobUnlessAlarmsForcedAndNoneWhenPending() throws Exception {
        AppBrainContext.init(app);
        ConfigStore.instance.update(Collections.singletonMap("forcealm", "1"));
        new DeferredInitTask(0).run();
        assertEquals(1, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        assertTrue(jobs.getAllPendingJobs().isEmpty());

        ConfigStore.instance.update(Collections.singletonMap("forcealm", "0"));
        jobs.schedule(new JobInfo.Builder(7, new ComponentName(app, AppBrainJobService.class)).setMinimumLatency(1000L).build());
        new DeferredInitTask(0).run();
        assertEquals(1, jobs.getAllPendingJobs().size());
    }

    @Test
    public void samePdnIsReportedAgainOnlyAfterEightMinutes() throws Exception {
        new PrefsEditorImpl(prefs(AppBrainContext.init(app).globalPrefs)).putString("pdn", "p1").apply();
        PdnTracker tracker = new PdnTracker();
        new TaskRunner(tracker, 5).run();
        long first = tracker.lastTime;
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        new TaskRunner(tracker, 5).run();
        assertEquals(first, tracker.lastTime);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        new TaskRunner(tracker, 5).run();
        assertTrue(tracker.lastTime > first);
    }
}
