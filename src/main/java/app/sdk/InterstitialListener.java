/*
 * Callbacks for an interstitial's lifecycle; NO_FILL (1) is the load-failure code InterstitialAd
 * reports.
 */
package app.sdk;

public interface InterstitialListener {
    int NO_FILL = 1;

    void onInterstitialLoaded();

    void onInterstitialFailedToLoad(int errorCode);

    void onInterstitialPresented();

    void onInterstitialClick();

    void onInterstitialDismiss(boolean showedBlackScreen);
}
