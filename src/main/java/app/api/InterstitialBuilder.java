package app.api;

/**
 * What an app sets for its interstitial: analytics text, screen type and ad id.
 */
public class InterstitialBuilder {
    public String customAnalytics;
    public ScreenType screenType;
    public AdUnit adId;
    public app.sdk.InterstitialListener listener;
    /** Whether mediated ads are loaded ahead of showing. */
    public boolean preloadEnabled = true;
}
