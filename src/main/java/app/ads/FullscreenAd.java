package app.ads;

import android.view.View;

/** A full-screen ad whose content stays hidden until it is ready. */
public final class FullscreenAd {
    public final View contentView;
    public boolean contentReady;

    public FullscreenAd(View contentView) {
        this.contentView = contentView;
        contentView.setVisibility(View.INVISIBLE);
    }

    public void prepareContent() {
        contentView.bringToFront();
    }
}
