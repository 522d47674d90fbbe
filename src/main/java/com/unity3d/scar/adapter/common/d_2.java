package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adinfo.AdInfo;

public interface d_2 {
    void c(Context context, RelativeLayout relativeLayout, AdInfo adInfo, int width, int height, ScarBannerAdHandler scarBannerAdHandler);

    void a(Context context, AdInfo adInfo, ScarInterstitialAdHandler scarInterstitialAdHandler);

    void b(Context context, AdInfo adInfo, ScarRewardedAdHandler scarRewardedAdHandler);
}
