// Stand-in for the Unity Ads SDK: no ad server; initialization completes on the main thread and loads are recorded.
package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public static final ArrayList<String> loadRequests = new ArrayList<>();

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
        }
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        loadRequests.add(placementId);
    }
}
