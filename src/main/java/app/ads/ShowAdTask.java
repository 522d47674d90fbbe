/*
 * Runs on the activity. It first registers itself for the activity's lifecycle events. It then
 * shows the mediated ad if there is one, or else opens the SDK's own screen with a direct-source
 * request, and reports the presentation. A pause followed by a resume then becomes a single
 * dismiss report.
 */
package app.ads;

import android.app.Activity;

import app.ads.bridge.MultiTypeWrapper;
import app.mediation.InterstitialAd;
import app.proto.AdFormat;
import source.AdSource;
import interstitial.ActivityListener;

/**
 * Shows the mediated ad, or else the SDK's own interstitial screen, over the activity. The
 * activity resuming after it paused means the ad was closed.
 */
public final class ShowAdTask implements Runnable, ActivityListener {
    public final Activity activity;
    public final boolean withSettings;
    public final InterstitialOptions request;
    public final MultiTypeWrapper listener;
    public final InterstitialAd ad;
    public final double bgRatio;
    public final AdFormat format;
    public boolean paused;
    public boolean dismissed;

    public ShowAdTask(Activity activity, boolean withSettings, InterstitialOptions request,
            MultiTypeWrapper listener, InterstitialAd ad, double bgRatio, AdFormat format) {
        this.activity = activity;
        this.withSettings = withSettings;
        this.request = request;
        this.listener = listener;
        this.ad = ad;
        this.bgRatio = bgRatio;
        this.format = format;
    }

    @Override
    public void run() {
        // Registered before showing, so the pause caused by the ad's screen covering the activity
        // is seen.
        MultiTypeWrapper.registerActivityListener(activity, this);
        if (ad != null) {
            ad.show(activity);
        } else {
            // With no mediated ad, the request is shown as the SDK's own screen, tagged with the
            // DIRECT source.
            AdViewFactory.show(activity, new BannerRequest(request, AdSource.DIRECT));
        }
        listener.onInterstitialPresented();
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        // A resume before any pause is not a close. The dismissed flag stops a later resume from
        // reporting a second time.
        if (paused && !dismissed) {
            dismissed = true;
            listener.onInterstitialDismiss(false);
        }
    }

    @Override
    public void onDestroy() {
    }
}
