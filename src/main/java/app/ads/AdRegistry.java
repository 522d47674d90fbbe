package app.ads;

import java.util.HashMap;

/** The sessions of the ads open now, by ad id. */
public final class AdRegistry {
    public static final HashMap<Integer, AdSession> ads = new HashMap<>();

    public static synchronized AdSession getAd(int adId) {
        return ads.get(adId);
    }
}
