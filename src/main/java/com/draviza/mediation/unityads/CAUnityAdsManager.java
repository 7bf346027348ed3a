/*
 * Starts Unity Ads through one shared instance and fans its show events out to the adapters. At
 * initialize the instance registers itself as the Unity Ads listener. It then passes each start or
 * finish to every listener added through addListener, in the order they were added.
 */
package com.draviza.mediation.unityads;

import android.app.Activity;

import com.draviza.mediation.listeners.AdNetworkInitializeListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

/** Starts Unity Ads once and passes its show events on to every adapter. */
public class CAUnityAdsManager implements IUnityAdsListener {
    private static CAUnityAdsManager instance;
    private boolean initialized = false;
    private final List<CAUnityAdsListener> listeners = new ArrayList<>();

    public static CAUnityAdsManager getInstance() {
        if (instance == null) instance = new CAUnityAdsManager();
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void addListener(CAUnityAdsListener listener) {
        // A listener added twice is called twice per event.
        listeners.add(listener);
    }

    public void initialize(Activity activity, String gameId, final AdNetworkInitializeListener listener) {
        UnityAds.initialize(activity, gameId, this, new UnityAds.InitializationListener() {
            @Override
            public void onInitializationComplete(boolean success) {
                // isInitialized stays false until this callback reports success.
                initialized = success;
                listener.onAdNetworkInitialized(success);
            }
        });
    }

    @Override
    public void onUnityAdsStart(String placement) {
        // Placements are not filtered here; each listener gets the placement name to pick out its
        // own.
        for (CAUnityAdsListener l : listeners) l.onUnityAdsStart(placement);
    }

    @Override
    public void onUnityAdsFinish(String placement, UnityAds.FinishState finishState) {
        for (CAUnityAdsListener l : listeners) l.onUnityAdsFinish(placement, finishState);
    }
}
