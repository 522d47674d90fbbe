package app.ads;

import android.view.View;

import app.tasks.TaskRunner;

/** A full-screen ad whose content stays hidden until it is ready. */
public final class FullscreenAd {
    public final View contentView;
    public boolean contentReady;

    public FullscreenAd(View contentView) {
        this.contentView = contentView;
        contentView.setVisibility(View.INVISIBLE);
    }

    public void show() {
        contentView.post(new TaskRunner(this, 10));
    }

    public void prepareContent() {
        contentView.bringToFront();
    }
}
