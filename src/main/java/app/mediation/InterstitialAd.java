/*
 * Wraps one interstitial for a unit and url. load() asks MediationNetworks whether the url fills
 * and reports the result to the listener. show() hands the url to the networks along with the
 * activity. release() sets a flag that only load() checks.
 */
package app.mediation;

import android.app.Activity;
import android.content.Context;

import adserver.MediationNetworks;
import app.api.AdUnit;
import app.sdk.InterstitialListener;

/** One mediated interstitial: load() asks the networks for the url and tells the listener. */
public final class InterstitialAd {
    public final Context context;
    public final AdUnit unit;
    public final String url;
    public final InterstitialListener listener;
    public boolean released;

    public InterstitialAd(Context context, AdUnit unit, String url, InterstitialListener listener) {
        this.context = context;
        this.unit = unit;
        this.url = url;
        this.listener = listener;
    }

    public void load() {
        if (released) {
            return;
        }
        // A false fill is reported as NO_FILL, the only error code sent from here.
        if (MediationNetworks.fill(url)) {
            listener.onInterstitialLoaded();
        } else {
            listener.onInterstitialFailedToLoad(InterstitialListener.NO_FILL);
        }
    }

    public void show(Activity activity) {
        MediationNetworks.show(activity, url);
    }

    public void release() {
        released = true;
    }
}
