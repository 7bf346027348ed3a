/*
 * Connects one fixed Unity Ads placement to DraviZa's mediation flow. initialize registers with
 * the shared CAUnityAdsManager and starts the SDK if it is not yet running. requestAd then either
 * loads the placement, fails at once, or holds the request until onAdNetworkInitialized replays
 * it. Load results arrive through the IUnityAdsLoadListener callbacks and update loadState. Show
 * start and finish arrive through CAUnityAdsListener and are filtered to this placement before
 * DraviZa is told.
 */
package com.draviza.mediation.unityads;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.draviza.mediation.listeners.AdNetworkInitializeListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads adapter for the static interstitial format; it serves the fixed placement "static" and
 * reports load, show and close events to DraviZa.
 */
public class CAUnityAdsStaticInterstitial extends AdNetwork implements IUnityAdsLoadListener, CAUnityAdsListener, AdNetworkInitializeListener
{
    /**
     * The one placement used to load, to check readiness and to filter show events. The load
     * callbacks take a parameter of the same name that shadows this field, so they do not filter
     * by placement.
     */
    private String placementId = "static";

    @Override
    public boolean initialize(boolean testMode, Activity activity)
    {
        // An app ID that is null, empty or "-1" after trimming is treated as not configured. The
        // method then only logs and returns the current flag, so a first call returns false.
        if (TextUtils.isEmpty(adIDs.get("appID")) || adIDs.get("appID").trim().equals("-1"))
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAUnityAdsStaticInterstitial.class.getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("appID"));
        }
        else
        {
            if (!isInitialized)
            {
                CALogManager.Instance().Log(CALogManager.LogType.INFO, CAUnityAdsStaticInterstitial.class.getSimpleName(), "initialize", "called ", adIDs.get("appID"));
                CAUnityAdsManager.getInstance().addListener(this);
                // The flag is set before the SDK finishes starting. isInitialized() also asks the
                // manager, and requestAd covers the gap by holding the request.
                isInitialized = true;
                // The SDK is started only when the manager reports it is not initialized. This
                // adapter is passed as the listener for the result.
                if (!CAUnityAdsManager.getInstance().isInitialized())
                {
                    CAUnityAdsManager.getInstance().initialize(activity, adIDs.get("appID"), this);
                }
            }
        }
        return isInitialized;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderType)
    {
        // Availability depends only on the SDK's readiness for this placement, not on loadState,
        // and the placeholder argument is ignored.
        if (UnityAds.isReady(placementId))
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean isInitialized()
    {
        return isInitialized && CAUnityAdsManager.getInstance().isInitialized();
    }

    @Override
    public void onAdNetworkInitialized(boolean success)
    {
        // This acts only if requestAd held a request while the SDK was starting. The flag is
        // cleared first. On success the stored placeholder is replayed through requestAd; on
        // failure DraviZa is told the load failed.
        if (pendingRequest.isPending)
        {
            pendingRequest.isPending = false;
            if (success)
            {
                CALogManager.Instance().Log(CALogManager.LogType.INFO, CAUnityAdsStaticInterstitial.class.getSimpleName(), "onNetworkManagerInitialized", "requestAd called for pending placeholder ", "" + pendingRequest.placeholderName);
                requestAd(pendingRequest.placeholderName);
            }
            else
            {
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.UNITYADSSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
            }
        }
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId)
    {
        // Completion is recorded for whatever placement id arrives, because the parameter is never
        // compared with the field.
        loadState = RequestState.Completed;
        DraviZa.Instance().onAdLoadSuccess(AdNetworkName.UNITYADSSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message)
    {
        loadState = RequestState.Failed;
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.UNITYADSSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
    }

    @Override
    public void onUnityAdsFinish(String placement, UnityAds.FinishState finishState)
    {
        // Close and start events for other placements are ignored.
        if (placement.equals(placementId))
        {
            DraviZa.Instance().onAdClosed(AdNetworkName.UNITYADSSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
        }
    }

    @Override
    public void onUnityAdsStart(String placement)
    {
        if (placement.equals(placementId))
        {
            DraviZa.Instance().onAdShowSuccess(AdNetworkName.UNITYADSSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
        }
    }

    @Override
    public void requestAd(PlaceholderName placeholderType)
    {
        // There are three outcomes. If initialize never ran, failure is reported at once. If the
        // SDK is still starting, the request is stored; only one is kept, so a later request
        // replaces it. Otherwise the load starts and loadState stays Requested until a load
        // callback runs.
        if (!isInitialized)
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAUnityAdsStaticInterstitial.class.getSimpleName(), "requestAd", networkName + " not initialized", "");
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.UNITYADSSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
        }
        else if (!CAUnityAdsManager.getInstance().isInitialized())
        {
            // Remember the request until the Unity Ads SDK finishes initializing
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAUnityAdsStaticInterstitial.class.getSimpleName(), "requestAd", "adding in pending ", "");
            pendingRequest.isPending = true;
            pendingRequest.placeholderName = placeholderType;
        }
        else
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAUnityAdsStaticInterstitial.class.getSimpleName(), "requestAd", "called ", adIDs.get("appID"));
            loadState = RequestState.Requested;
            UnityAds.load(placementId, this);
        }
    }


    @Override
    public boolean showAd(Activity activity)
    {
        // Returns false without showing when the SDK is not ready. After a successful show,
        // DraviZa hears of it later through onUnityAdsStart and onUnityAdsFinish.
        if (UnityAds.isReady(placementId))
        {
            UnityAds.show(activity, placementId);
            return true;
        }
        else
        {
            return false;
        }
    }
}
