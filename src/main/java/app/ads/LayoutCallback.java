package app.ads;

import android.view.ViewTreeObserver;

import app.tasks.TaskRunner;

/** After each global layout, checks whether the overlay is still needed. */
public final class LayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdLayout layout;

    public LayoutCallback(AdLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        layout.overlay.post(new TaskRunner(this, 8));
    }
}
