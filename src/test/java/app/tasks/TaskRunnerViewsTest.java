/*
 * Runs TaskRunner over an auto-scroller, a text field's end icon and a drag helper. It also checks
 * how a ComponentActivity handles errors from the platform back press and how ViewAttachListener
 * reacts to attaches.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.content.*;
import android.view.*;
import android.widget.*;
import androidx.activity.ComponentActivity;
import app.view.ViewAttachListener;
import com.google.android.material.textfield.TextInputLayout;
import drag.DragHelper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSystemClock;
import scroll.AutoScroller;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerViewsTest {
    Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared counter: scroll distance in the first test, and clicks and inset requests in the
     * second.
     */
    int scrolled;

    public static class Back extends ComponentActivity {
        /**
         * When non-null, this is thrown from onPlatformBackPressed before the normal back
         * handling.
         */
        RuntimeException error;

        protected void onPlatformBackPressed() {
            if (error != null) throw error;
            super.onPlatformBackPressed();
        }
    }

    @Test
    public void autoScrollRampsAndStops() {
        AutoScroller scroller = new AutoScroller(new View(context), new ListView(context) {
            public boolean canScrollList(int direction) { return true; }
            public void scrollListBy(int y) { scrolled += y; }
        });
        TaskRunner task = new TaskRunner(scroller, 24);
        // Velocity 2 with three runs 250 ms apart scrolls 875 in total.
        scroller.animating = scroller.needsReset = true;
        scroller.scrollState.velocity = 2f;
        for (int i = 0; i < 3; i++) {
            task.run();
            ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        }
        assertEquals(875, scrolled);
        // Marking the stop at the last frame time makes the next run scroll 375 more, to 1250; 300
        // ms later the scroller stops animating.
        scroller.scrollState.stopTime = scroller.scrollState.lastTime;
        task.run();
        assertEquals(1250, scrolled);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        task.run();
        assertFalse(scroller.animating);
    }

    @Test
    public void endIconDragResetBackAndOneShotAttach() {
        TextInputLayout layout = new TextInputLayout(context);
        layout.endLayout.endIconView.setOnClickListener(v -> scrolled++);
        // Task 25 on the layout clicks the end icon once.
        new TaskRunner(layout, 25).run();
        assertEquals(1, scrolled);
        DragHelper drag = new DragHelper(context);
        drag.smoothSlideViewTo(new View(context), 5, 5);
        new TaskRunner(drag, 26).run();
        // Running the drag-helper task returns its state to 0.
        assertEquals(0, drag.dragState);
        Back activity = Robolectric.buildActivity(Back.class).setup().get();
        activity.error = new IllegalStateException("Can not perform this action after onSaveInstanceState");
        // The two known messages, one IllegalStateException and one NullPointerException, are
        // swallowed. Any other IllegalStateException propagates, and with no error the activity
        // finishes.
        activity.onBackPressed();
        activity.error = new NullPointerException("Attempt to invoke virtual method 'android.os.Handler "
                + "android.app.FragmentHostCallback.getHandler()' on a null object reference");
        activity.onBackPressed();
        activity.error = new IllegalStateException();
        assertThrows(IllegalStateException.class, activity::onBackPressed);
        activity.error = null;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        View view = new View(context) {
            public void requestApplyInsets() { scrolled++; }
        };
        view.addOnAttachStateChangeListener(new ViewAttachListener());
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(view);
        root.removeView(view);
        root.addView(view);
        // Two attaches of the same view give two inset requests.
        assertEquals(2, scrolled);
    }
}
