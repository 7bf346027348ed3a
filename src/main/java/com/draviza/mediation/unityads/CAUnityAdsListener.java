package com.draviza.mediation.unityads;

import com.unity3d.ads.UnityAds;

/** Hears the Unity Ads show events of every placement. */
public interface CAUnityAdsListener {
    /**
     * Every listener gets every placement's events, not only its own.
     */
    void onUnityAdsStart(String placement);

    void onUnityAdsFinish(String placement, UnityAds.FinishState finishState);
}
