package web;

import app.ads.ConfigStore;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An ad page: path is the bundled page, pathFlag the config key that may replace it, payload the
 * encoded request. load() makes the page's url once.
 */
public final class PageLoader {
    public AtomicBoolean started;
    public String path;
    public String pathFlag;
    public String payload;
    public String url;

    public void load() {
        if (started.compareAndSet(false, true)) {
            String base = ConfigStore.getString(pathFlag, "file:///android_asset/" + path);
            url = base + "?data=" + payload;
        }
    }
}
