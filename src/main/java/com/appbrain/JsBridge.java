package com.appbrain;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.ads.ConfigStore;
import app.ads.OfferwallCallback;

import java.util.ArrayList;

/**
 * The page's script bridge ("adApi"). The page reports its events (kept unless tracking is off)
 * and closes itself through it; reportEvents() hands the kept events to the SDK's event counts.
 */
public final class JsBridge {
    public final Activity activity;
    public final boolean offerwall;
    public final OfferwallCallback callback;
    public final String analytics;
    public boolean noTracking;
    public final ArrayList<String> events = new ArrayList<>();

    public JsBridge(Activity activity, boolean offerwall, OfferwallCallback callback, String analytics) {
        this.activity = activity;
        this.offerwall = offerwall;
        this.callback = callback;
        this.analytics = analytics;
    }

    public void setNoTracking() {
        noTracking = true;
    }

    @JavascriptInterface
    public void track(String event) {
        if (!noTracking) {
            synchronized (events) {
                events.add(event);
            }
        }
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(callback);
    }

    public void reportEvents() {
        synchronized (events) {
            for (String event : events) {
                ConfigStore.logEvent(event);
            }
            events.clear();
        }
    }
}
