package app.mediation;

import app.api.AdUnit;

import java.util.HashMap;

/** The mediation request of each ad unit, built once and kept until cleared. */
public final class AdConfig {
    private static AdConfig instance;
    public final HashMap<AdUnit, String> urls = new HashMap<>();

    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /** format is an AdFormat number. */
    public synchronized String buildUrl(AdUnit unit, int format) {
        String url = urls.get(unit);
        if (url == null) {
            url = "mediation?format=" + format + (unit != null ? "&unit=" + unit.id : "");
            urls.put(unit, url);
        }
        return url;
    }

    public synchronized void clear(AdUnit unit) {
        urls.remove(unit);
    }
}
