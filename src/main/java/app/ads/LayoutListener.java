package app.ads;

import android.view.View;

import app.tasks.TaskRunner;

/** After the ad view is laid out again, checks whether the overlay is still needed. */
public final class LayoutListener implements View.OnLayoutChangeListener {
    public final AdLayout layout;

    public LayoutListener(AdLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        layout.overlay.post(new TaskRunner(this, 9));
    }
}
