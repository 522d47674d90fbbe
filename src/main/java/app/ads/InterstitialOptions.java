/*
 * Serializable options for an interstitial ad, built from a builder or copied from another
 * instance with new analytics text. type and theme are always set to 1 here. validateAdId rejects
 * ad ids that are not marked as interstitial.
 */
package app.ads;

import android.util.Log;

import app.text.Labels;
import app.api.AdUnit;
import app.api.InterstitialBuilder;
import app.api.ScreenType;
import app.util.DisplayUtil;

import java.io.Serializable;

public final class InterstitialOptions implements Serializable {

    public final String customAnalytics;
    public final int type;
    public final int theme;

    public final ScreenType screenType;
    public final AdUnit adId;

    public InterstitialOptions(final InterstitialBuilder options) {
        // A null builder is replaced by a default one, so screenType and adId then come from its
        // defaults.
        InterstitialBuilder ad = options != null ? options : new InterstitialBuilder();
        this.customAnalytics = ad.customAnalytics;
        this.type = 1;
        this.theme = 1;
        this.screenType = ad.screenType;
        this.adId = ad.adId;
    }

    /**
     * Copies every field except customAnalytics, which is replaced by the given value.
     */
    public InterstitialOptions(InterstitialOptions copyFrom, String customAnalytics) {
        this.customAnalytics = customAnalytics;
        this.type = copyFrom.type;
        this.theme = copyFrom.theme;
        this.screenType = copyFrom.screenType;
        this.adId = copyFrom.adId;
    }

    public static AdUnit validateAdId(final AdUnit adId) {
        AdUnit actualAdId = adId;
        // A null id passes through unchanged; a non-interstitial id is reported both to
        // DisplayUtil and to logcat at error level, then replaced by null.
        if (adId != null && !adId.interstitial) {
            String msg = "Ad id '" + adId + "' is not an interstitial id. Using no ad id instead.";
            DisplayUtil.warn(msg);
            Log.println(Log.ERROR, "AppBrain", msg);
            actualAdId = null;
        }
        return actualAdId;
    }

    @Override
    public final String toString() {
        // type and theme are printed as names from Labels rather than as raw numbers.
        return "InterstitialOptions{" +
                "customAnalytics='" + customAnalytics  + '\'' +
                ", type=" + Labels.typeName(type) +
                ", theme=" + Labels.themeName(theme) +
                ", screenType=" + screenType +
                ", adId=" + adId +
                '}';
    }
}
