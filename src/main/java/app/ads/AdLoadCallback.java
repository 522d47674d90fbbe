/*
 * Callback that finishes an AdController's ad load, picking its branch from the mode fixed at
 * construction. Mode 0 takes a Boolean: false clears the controller's factory; true either builds
 * a BannerAdHost directly or, for a configured random share of loads, goes through the shared
 * PendingCache. Any other mode takes a ready AdViewFactory2 and installs it, falling back to a
 * BannerAdHost when it is null. Each branch that finishes here refreshes the controller's view and
 * resets its pending or loading state.
 */
package app.ads;

import app.cache.PendingCache;
import app.util.ValueCallback;

import android.content.Context;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdLoadCallback implements ValueCallback {
    /**
     * 0 means the value passed to accept is a Boolean; any other value means it is an
     * AdViewFactory2 or null.
     */
    public final int mode;
    public final AdController owner;

    public AdLoadCallback(final AdController adController, final int mode) {
        this.mode = mode;
        this.owner = adController;
    }

    @Override
    public final void accept(final Object aObj) {
        final AdController adController = this.owner;
        switch (this.mode) {
            case 0:
                boolean nb = (Boolean) aObj;
                Integer adId = null;
                if (nb) {
                    // With the default 0.05 and no stored "nbp" value, Math.random() < 0.05 holds
                    // for about one load in twenty; in edit mode the cache is never used.
                    boolean useCache;
                    if (adController.holder.view.isInEditMode()) {
                        useCache = false;
                    } else {
                        // Only a configured share of loads goes through the cache
                        useCache = Math.random() < ConfigStore.getDouble("nbp", 0.05d);
                    }
                    Context context = adController.holder.view.getContext();
                    List list = AdViewFactory.factories;
                    // Both the cached and the direct path build their views on this light
                    // device-default themed context.
                    ContextThemeWrapper adContext = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light);
                    if (useCache) {
                        if (adController.config.adId != null) {
                            adId = adController.config.adId.id;
                        }
                        // The cache is created on the first cached load and then shared by every
                        // controller through the static field.
                        if (PendingCache.instance == null) {
                            PendingCache.instance = new PendingCache(2);
                        }
                        PendingCache pendingCache = PendingCache.instance;
                        AdConfig2 adConfig2 = adController.config;
                        CacheLoadCallback cacheLoadCallback = new CacheLoadCallback(adController.factoryCallback, adContext, adConfig2);
                        CacheKey cacheKey = new CacheKey(adId, adConfig2.placement);
                        CacheEntry cacheEntry = (CacheEntry) pendingCache.entries.get(cacheKey);
                        if (cacheEntry != null) {
                            long timeStamp = SystemClock.elapsedRealtime();
                            // A cached response is reused only while its expiry is still ahead on
                            // the elapsedRealtime clock, which wall-clock changes do not affect.
                            // This path returns without touching the controller's pending or
                            // loading state.
                            if (cacheEntry.expiresAt > timeStamp) {
                                cacheLoadCallback.accept(cacheEntry.cachedResponse);
                                return;
                            }
                        }
                        HashMap waiting = pendingCache.waiting;
                        // This is checked before the list is created, so it is true only if
                        // another request for the same ad id and placement is already waiting.
                        boolean loading = waiting.containsKey(cacheKey);
                        List list2 = (List) waiting.get(cacheKey);
                        if (list2 == null) {
                            list2 = new ArrayList();
                            waiting.put(cacheKey, list2);
                        }
                        list2.add(cacheLoadCallback);
                        // Only the first waiter for a key starts an AdCacheLoader; later callers
                        // just join the list, so parallel requests share one load.
                        if (!loading) {
                            SystemClock.elapsedRealtime();
                            new AdCacheLoader(pendingCache, cacheKey).execute(new Void[0]);
                            return;
                        }
                        return;
                    }
                    // Direct path: a new host is installed, then the view is refreshed, pending
                    // work is cleared and the config is told a factory exists.
                    adController.factory = new BannerAdHost(adController.config, adContext);
                    adController.updateView();
                    adController.clearPending();
                    adController.config.setPaused(adController.factory != null);
                    adController.loading = false;
                    return;
                }
                // A false result leaves no factory, so setPaused receives false and the ad view is
                // resumed.
                adController.factory = null;
                adController.updateView();
                adController.clearPending();
                adController.config.setPaused(adController.factory != null);
                adController.loading = false;
                return;
            default:
                AdViewFactory2 adViewFactory2 = (AdViewFactory2) aObj;
                // Unlike mode 0, the fallback host uses the view's own context without the theme
                // wrapper.
                if (adViewFactory2 == null) {
                    Context context = adController.holder.view.getContext();
                    adViewFactory2 = new BannerAdHost(adController.config, context);
                }
                adController.factory = adViewFactory2;
                adController.updateView();
                // This branch ends with completeLoad rather than clearPending and does not reset
                // loading here.
                adController.completeLoad();
                return;
        }
    }
}
