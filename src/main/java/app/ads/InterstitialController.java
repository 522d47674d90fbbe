package app.ads;

import web.PageLoader;

/** The page of an interstitial, prepared off the UI thread by TaskRunner 6. */
public final class InterstitialController {
    public PageLoader page;
}
