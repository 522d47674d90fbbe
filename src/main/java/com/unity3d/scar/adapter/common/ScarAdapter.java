/*
 * Interface for an adapter that loads banner, interstitial and rewarded ads for an AdInfo; each
 * kind of load reports to its own handler type.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adinfo.AdInfo;

public interface ScarAdapter {
    /**
     * Banner loads also take the layout that holds the ad and the wanted width and height.
     */
    void loadBannerAd(Context context, RelativeLayout relativeLayout, AdInfo adInfo, int width, int height, ScarBannerAdHandler scarBannerAdHandler);

    void loadInterstitialAd(Context context, AdInfo adInfo, ScarInterstitialAdHandler scarInterstitialAdHandler);

    void loadRewardedAd(Context context, AdInfo adInfo, ScarRewardedAdHandler scarRewardedAdHandler);
}
