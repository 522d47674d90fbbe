package app.ads;

import android.widget.RelativeLayout;
import android.widget.TextView;

/** A label in its container, faded by ButtonFadeListener (kind 0) and TaskRunner 4. */
public final class TextHolder {
    public final Object container;
    public final Object view;

    public TextHolder(RelativeLayout container, TextView view) {
        this.container = container;
        this.view = view;
    }
}
