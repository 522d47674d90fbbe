/*
 * Holds a fixed set of banner settings taken from a ConfigState, together with the ad view they
 * control. setPaused and pause forward to that view only when one is present, and they print
 * anything it throws instead of passing it on, so a failing view never breaks the caller.
 */
package app.ads;

import app.api.AdListener;
import app.api.AdUnit;
import app.api.AdView;

public final class AdConfig2 {
    public final AdView adView;

    public final int width;

    public final int height;

    public final int maxWidth;

    public final int maxHeight;

    public final int refreshSeconds;

    public final AdUnit adId;

    public final AdListener loadListener;

    public final AdListener clickListener;

    public final boolean testMode;

    public final String placement;

    /**
     * Each field is read once from the given state and is final, so later changes to the state's
     * fields never reach this object.
     */
    public AdConfig2(ConfigState b) {
        this.adView = b.service;
        this.width = b.width;
        this.height = b.interval;
        this.maxWidth = b.timeout;
        this.maxHeight = b.retries;
        this.refreshSeconds = b.flags;
        this.adId = b.adapter;
        this.loadListener = b.startAnim;
        this.clickListener = b.endAnim;
        this.testMode = b.ready;
        this.placement = b.tag;
    }

    /**
     * Does nothing when no ad view was supplied; any Throwable from the view is printed to the
     * error stream and swallowed.
     */
    public final void setPaused(final boolean paused) {
        if (adView != null) {
            try {
                adView.setPaused(paused);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /** Tells the ad view whether the mediated banner is shown. */
    public final void onBannerShown(final boolean shown) {
        // The flag is passed on unchanged, so showing the banner pauses the ad view and hiding it
        // resumes the view.
        setPaused(shown);
    }

    public final void pause() {
        if (adView != null) {
            try {
                adView.pause();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
