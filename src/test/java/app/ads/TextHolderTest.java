package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextHolderTest {
    private static void finish(Animation animation) {
        if (animation != null) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            animation.getTransformation(now, new Transformation());
            animation.getTransformation(now + 1000L, new Transformation());
        }
    }

    @Test
    public void labelShowsItsTextThenFadesOutTenSecondsLaterWithTheNextText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        TextView label = new TextView(activity);
        new TextHolder(container, label).fade("first", "next");
        finish(label.getAnimation());
        assertEquals("first", label.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        finish(label.getAnimation());
        assertEquals("first", label.getText().toString());
        assertSame(container, label.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        finish(label.getAnimation());
        assertEquals("next", label.getText().toString());
        assertNull(label.getParent());
    }
}
