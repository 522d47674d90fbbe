/*
 * Robolectric tests of how a stored app alert is shown: a slider bar, a dialog, a notification or
 * a web view, chosen by actionType. They also cover ping timing, discard windows, launcher-only
 * alerts and activity tracking. reset() sets the context state to 3 and empties the config, the
 * current alert, the dismissed ids, the cached views, the tracked entries and the received pings,
 * so every test starts alike.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adserver.PingServer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleRegistry;
import app.proto.AdEvent;
import app.proto.AppAlert;
import app.proto.EventPayload;
import app.util.AppBrainContext;
import app.util.DeviceInfo;
import app.util.DisplayUtil;
import app.util.PrefsAccess;
import app.util.PrefsEditor;
import app.util.PrefsEditorImpl;
import appset.DispatchHolder;
import com.appbrain.AppBrainService;
import com.miritec.mripl.splash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppAlertTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = controller.get();
    private PrefsEditor prefs;

    @Before
    public void reset() {
        DisplayUtil.context = app;
        AppBrainContext.instance = null;
        AppBrainContext.init(app).state = 3;
        prefs = PrefsAccess.awaitPrefs(AppBrainContext.instance.prefs);
        ConfigStore.instance.update(Collections.emptyMap());
        AlertState.current = null;
        AlertState.dismissedIds.clear();
        AlertCache.views.clear();
        AlertTrackerHolder.tracker.tracked.clear();
        PingServer.received.clear();
    }

    private static AppAlert alert(int id, int actionType, String url) {
        AppAlert alert = new AppAlert();
        alert.id = id;
        alert.actionType = actionType;
        alert.url = url;
        return alert;
    }

    /**
     * Stores the alert, serialized and Base64-encoded, or a raw string, under app_alert. It then
     * runs an ActivityTask for the given activity, if any, and advances the main looper 300 ms so
     * delayed display work runs.
     */
    private void show(Activity in, Object stored) {
        String value = stored instanceof AppAlert ? Base64.encodeToString(((AppAlert) stored).serialize(), 0) : (String) stored;
        ConfigStore.instance.update(Collections.singletonMap("app_alert", value));
        if (in != null) new ActivityTask(AppBrainConfig.instance, false, in).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Collects the views in the window that show the "×" close text; the tests use their count as
     * the number of sliders shown.
     */
    private static ArrayList<View> sliders(Activity in) {
        ArrayList<View> found = new ArrayList<>();
        in.getWindow().getDecorView().findViewsWithText(found, "×", View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /**
     * Showing the same themed alert twice still leaves one slider, and the animated flag is
     * cleared after display. Tapping the close view removes the slider, and showing the alert
     * again adds none.
     */
    @Test
    public void sliderOncePerFrameClosesForGood() {
        AlertViews.animated = true;
        AppAlert alert = alert(7, 1, "http://h/a");
        alert.theme = 1;
        show(activity, alert);
        show(activity, alert);
        assertEquals(1, sliders(activity).size());
        View title = ((ViewGroup) sliders(activity).get(0).getParent()).getChildAt(0);
        // Theme 1 gives the title opaque black text.
        assertEquals(0xff000000, ((TextView) title).getCurrentTextColor());
        assertFalse(AlertViews.animated);
        sliders(activity).get(0).performClick();
        assertTrue(sliders(activity).isEmpty());
        show(activity, alert);
        assertTrue(sliders(activity).isEmpty());
    }

    /**
     * A last ping one second ago is not yet due. A stored time a minute ahead is reset to 0
     * without a ping. The next check then pings with the package name and stores a time no earlier
     * than now.
     */
    @Test
    public void pingAfterIntervalFutureTimeResets() throws Exception {
        long now = System.currentTimeMillis();
        new PrefsEditorImpl(prefs).putLong("last_check_ping", now - 1000L).apply();
        ping();
        new PrefsEditorImpl(prefs).putLong("last_check_ping", now + 60000L).apply();
        ping();
        assertEquals(0L, prefs.getLong("last_check_ping", -1L));
        assertTrue(PingServer.received.isEmpty());
        ping();
        assertEquals(app.getPackageName(), PingServer.received.get(0));
        assertTrue(prefs.getLong("last_check_ping", 0L) >= now);
    }

    /**
     * Runs the ping check, then waits for an empty task submitted behind it on the ping queue
     * before the test asserts.
     */
    private void ping() throws Exception {
        new ActivityTask(AppBrainConfig.instance, true, app).run();
        PingScheduler.getInstance().queue.submit(() -> { }).get();
    }

    @Test
    public void badDataRecentDiscardAndLauncherOnly() {
        // A string that is not Base64 and a truncated message both leave no current alert.
        show(activity, "A");
        show(activity, Base64.encodeToString(new byte[] {0x12, 5, 'a'}, 0));
        assertNull(AlertState.current);
        // With a one-hour discard window (3600 s), a discard one second ago suppresses the alert,
        // while one two hours ago (7200000 ms) lets it through.
        AppAlert alert = alert(8, 1, "");
        alert.flags = 0x100;
        alert.discardAfterSeconds = 3600;
        alert.launcherOnly = true;
        new PrefsEditorImpl(prefs).putLong("last_app_alert_discard", System.currentTimeMillis() - 1000L).apply();
        show(activity, alert);
        assertNull(AlertState.current);
        new PrefsEditorImpl(prefs).putLong("last_app_alert_discard", System.currentTimeMillis() - 7200000L).apply();
        show(activity, alert);
        assertEquals(8, AlertState.current.id);
        // Being launcher-only, the alert shows no slider in a plain activity but shows one in the
        // launcher activity.
        assertTrue(sliders(activity).isEmpty());
        Activity launcher = Robolectric.setupActivity(splash.class);
        show(launcher, alert);
        assertEquals(1, sliders(launcher).size());
    }

    @Test
    public void notificationTaggedAndTapOpensUrl() {
        // actionType 3 posts a notification tagged with the manager's name and the alert id 9. It
        // auto-cancels, uses a channel id built from the device id, and leaves no current alert.
        show(activity, alert(9, 3, "http://h/n"));
        Notification n = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification("appbrain.internal.AppAlertNotificationManager", 9);
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags);
        assertEquals(KeyBuilder.build(32, DeviceInfo.get().id), n.getChannelId());
        assertNull(AlertState.current);
        // Sending the notification's saved intent to the service starts an activity for the
        // alert's url.
        Robolectric.buildService(AppBrainService.class, shadowOf(n.contentIntent).getSavedIntent()).startCommand(0, 1);
        assertEquals("http://h/n", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void dialogButtonsCancelAndStaleResume() {
        // actionType 0 with a url opens a dialog with Cancel and OK, and cancelling it clears the
        // current alert.
        show(activity, alert(10, 0, "http://h/d"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(android.R.string.cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertEquals(activity.getString(android.R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AlertState.current);

        // With only positive text and no url, the dialog has a single neutral "Fine" button and
        // the negative button is gone.
        AppAlert single = alert(11, 0, "");
        single.positiveText = "Fine";
        show(activity, single);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Fine", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Once the current alert is cleared, a pause and resume finds the dialog stale and closes
        // it.
        AlertState.current = null;
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void idleWebViewShowsLoadedPage() {
        // actionType 4 loads the url in a cached web view, and its dialog shows only after the
        // page reports it has finished loading.
        show(activity, alert(12, 4, "http://h/w"));
        AlertWebViewManager manager = AlertCache.views.get(0);
        assertEquals("http://h/w", shadowOf(manager.view).getLastLoadedUrl());
        manager.callback.onPageFinished(manager.view, "http://h/w");
        assertTrue(manager.dialog.isShowing());
        manager.dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AlertState.current);
    }

    @Test
    public void trackingFiltersAndLifecycleEvent() {
        // The SDK is started, and the alert is stored without an activity, so the dialog appears
        // only when another activity pauses.
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        AppBrainConfig.instance.started = false;
        AppBrainConfig.init(app);
        show(null, alert(13, 0, ""));
        Robolectric.buildActivity(Activity.class).setup().pause();
        assertNotNull(ShadowDialog.getLatestDialog());
        DispatchHolder holder = new DispatchHolder(0);
        // This ActivityTask form adds the activity to the holder's secondary set.
        new ActivityTask(holder, activity, true).run();
        assertTrue(((Set<?>) holder.secondary).contains(activity));
        ArrayList<Object[]> tracked = AlertTrackerHolder.tracker.tracked;
        // Three tracker entries are recorded: track params first, then two activity class filters,
        // and the third has its flag false.
        assertEquals(3, tracked.size());
        assertTrue(tracked.get(0)[2] instanceof TrackerParams);
        ActivityClassFilter expectTrue = (ActivityClassFilter) tracked.get(1)[2];
        assertFalse(((ActivityClassFilter) tracked.get(2)[2]).flag);
        // The second filter matches only an event whose payload flag is true and whose pattern
        // matches the tracked activity's class name.
        assertTrue(expectTrue.matches(new AdEvent(7, new EventPayload(true, "android\\.app\\..*"))));
        assertFalse(expectTrue.matches(new AdEvent(7, new EventPayload(true, "Main.*"))));
        assertFalse(expectTrue.matches(new AdEvent(7, new EventPayload(false, ".*"))));

        int[] events = new int[1];
        LifecycleRegistry registry = new LifecycleRegistry(null);
        registry.addObserver((LifecycleEventObserver) (owner, event) -> events[0]++);
        // Running the same task twice delivers ON_CREATE to the observer only once.
        ActivityTask task = new ActivityTask(registry, Lifecycle.Event.ON_CREATE);
        task.run();
        task.run();
        assertEquals(1, events[0]);
    }
}
