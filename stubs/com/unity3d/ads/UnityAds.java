// Stand-in for the Unity Ads SDK's entry class: initialize, load, isReady, show.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    /**
     * Only INITIALIZE_FAILED exists in this stub, unlike Unity Ads, whose load errors also include
     * NO_FILL and TIMEOUT.
     */
    public enum UnityAdsLoadError { INITIALIZE_FAILED }

    /**
     * Only COMPLETED exists in this stub, unlike Unity Ads, whose FinishState also has ERROR and
     * SKIPPED.
     */
    public enum FinishState { COMPLETED }

    public interface InitializationListener {
        void onInitializationComplete(boolean success);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> ready = new HashSet<>();
    private static boolean initialized = false;
    private static IUnityAdsListener showListener;

    /** Initializing completes on the main looper; show events go to the given listener. */
    public static void initialize(Activity activity, final String gameId, IUnityAdsListener listener, final InitializationListener callback) {
        showListener = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                initialized = !TextUtils.isEmpty(gameId);
                callback.onInitializationComplete(initialized);
            }
        });
    }

    /** Fills the placement it names once initialized. */
    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
                } else {
                    ready.add(placementId);
                    listener.onUnityAdsAdLoaded(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /** Shows a loaded placement once: reports start, then finish. */
    public static void show(Activity activity, final String placementId) {
        if (!ready.remove(placementId)) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                showListener.onUnityAdsStart(placementId);
                showListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
