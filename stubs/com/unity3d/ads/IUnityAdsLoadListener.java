// Stand-in for the Unity Ads SDK's load listener (the app passes none).
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
}
