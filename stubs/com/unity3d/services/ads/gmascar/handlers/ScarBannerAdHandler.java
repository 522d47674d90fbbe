// Stand-in for Unity Ads' handler of a GMA banner ad's events.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarBannerAdHandler {
}
