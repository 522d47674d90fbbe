/*
 * Covers sheet settling one animation frame at a time, ConstraintTrackingWorker choosing between
 * failure, retry and its delegate's result, and a TaskRunner that runs timer tasks as they fall
 * due and then returns.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import androidx.work.*;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import drag.DragHelper;
import futures.*;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import work.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerSheetAndWorkTest {
    Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void sheetsSettleOneFrameAtATime() {
        var root = new FrameLayout(activity);
        int[] posts = {0};
        var bottom = new View(activity) {
            public void postOnAnimation(Runnable action) {
                posts[0]++;
                super.postOnAnimation(action);
            }
        };
        var side = new View(activity);
        root.addView(bottom);
        root.addView(side);
        activity.setContentView(root);
        // With the choreographer paused, animation callbacks run only as the main looper's clock
        // is advanced below.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        var sheet = new BottomSheetBehavior();
        sheet.viewRef = new WeakReference<>(bottom);
        sheet.viewDragHelper = new DragHelper(activity);
        sheet.viewDragHelper.smoothSlideViewTo(bottom, 0, 300);
        sheet.state = 2;
        var settler = new SheetSettler(sheet);
        settler.scheduleSettle(4);
        settler.scheduleSettle(3);
        // Two requests post only one frame callback; the later target 3 replaces 4, as the final
        // state shows.
        assertEquals(1, posts[0]);
        var sideSheet = new SideSheetBehavior();
        sideSheet.viewRef = new WeakReference<>(side);
        sideSheet.dragHelper = new DragHelper(activity);
        sideSheet.dragHelper.smoothSlideViewTo(side, 200, 0);
        sideSheet.state = 1;
        new SheetSettler(sideSheet).scheduleSettle(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        // After 40 ms the bottom sheet is partway to 300 and still settling; after one second it
        // has arrived and no callback is pending.
        assertTrue(settler.posted && bottom.getTop() > 0 && bottom.getTop() < 300 && sheet.state == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(settler.posted);
        assertEquals(List.of(300, 3, 200, 1), List.of(bottom.getTop(), sheet.state, side.getLeft(), sideSheet.state));
    }

    public static class Delegate extends ListenableWorker {
        /**
         * Static switch read by startWork: when it is set, the delegate throws instead of
         * returning a finished future.
         */
        static boolean fail;

        public Delegate(Context context, WorkerParameters params) {
            super(context, params);
        }

        public FutureResult startWork() {
            if (fail) {
                throw new IllegalStateException();
            }
            var done = new StateSink();
            done.set("done");
            return done;
        }
    }

    Object work(String delegate, UUID id, boolean unmet) {
        var worker = new ConstraintTrackingWorker(activity, new WorkerParameters(id, new Data(Collections.singletonMap(
                "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", delegate)), Runnable::run, new WorkerFactory()));
        worker.areConstraintsUnmet = unmet;
        return worker.startWork().value;
    }

    @Test
    public void constraintTrackingWorkerFailsRetriesStarts() {
        workmanager.WorkManagerAccess.instance = null;
        var id = UUID.randomUUID();
        // Only id gets a WorkSpec row, so the worker fails for a random id.
        workmanager.WorkManagerAccess.getInstance(activity).database.db.execSQL("INSERT INTO WorkSpec VALUES (?, 1)", new Object[]{id.toString()});
        var name = Delegate.class.getName();
        // A missing class name, an unknown class and an id without a row each fail.
        for (Object result : List.of(work(null, id, false), work("no.Such", id, false), work(name, UUID.randomUUID(), false))) {
            assertTrue(result instanceof ResultFailure);
        }
        assertEquals("done", work(name, id, false));
        Delegate.fail = true;
        // A throwing delegate fails when constraints are met, but retries when they are unmet.
        assertTrue(work(name, id, false) instanceof ResultFailure && work(name, id, true) instanceof ResultRetry);
        Delegate.fail = false;
        // With no active network the worker retries even though areConstraintsUnmet is false.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(work(name, id, false) instanceof ResultRetry);
    }

    @Test(timeout = 5000)
    public void timerLoopRunsDueTasksThenEnds() {
        var queue = new timers.TimerQueue();
        var ran = new ArrayList<>();
        // The second task, scheduled at time 0, is due at once and the first waits 30 ms, so the
        // order is 1 then 2; the timeout catches a loop that never ends.
        queue.schedule(() -> ran.add(2), System.nanoTime() + 30_000_000L);
        queue.schedule(() -> ran.add(1), 0);
        new TaskRunner(queue, 27).run();
        assertEquals(List.of(1, 2), ran);
    }
}
