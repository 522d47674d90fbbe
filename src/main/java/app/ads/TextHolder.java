package app.ads;

import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A label in its container: fade() shows it with text, then it fades out with nextText. */
public final class TextHolder {
    public final Object container;
    public final Object view;

    public TextHolder(RelativeLayout container, TextView view) {
        this.container = container;
        this.view = view;
    }

    public void fade(String text, String nextText) {
        TextView label = (TextView) view;
        if (label.getParent() == null) {
            ((RelativeLayout) container).addView(label);
        }
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(200L);
        fadeIn.setAnimationListener(new ButtonFadeListener(this, text, nextText));
        label.startAnimation(fadeIn);
    }
}
