// Stand-in for Unity Ads' handler of a GMA interstitial ad's events.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarInterstitialAdHandler {
}
