/*
 * Drives a Google Mobile Ads interstitial for the mediation layer through the AdNetwork contract.
 * initialize validates the app and unit IDs, keeps the Activity, and starts the shared CAAdmob
 * manager with this object as its AdNetworkInitializeListener. requestAd fails fast when the
 * adapter is not initialized, and parks the placeholder in the inherited pendingRequest while the
 * manager is still starting. Otherwise it builds a new InterstitialAd and hands it a CAAdmob-built
 * request on the main thread. onAdNetworkInitialized replays or fails the parked request, and
 * AdmobInterstitialListener maps SDK callbacks to loadState and DraviZa events.
 */
package com.draviza.mediation.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.draviza.mediation.listeners.AdNetworkInitializeListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class CAAdmobStaticInterstitial extends AdNetwork implements AdNetworkInitializeListener{

    InterstitialAd interstitialAd = null;
    /**
     * Stored by initialize and reused to build every InterstitialAd and ad request.
     */
    Activity activity;

    @Override
    public boolean initialize(boolean isTestMode, Activity activity) {
        this.activity = activity;
        // If either ID fails isValidId, isInitialized is left unchanged and returned.
        if(!isValidId(adIDs.get("appID")) || !isValidId(adIDs.get("adUnitID"))){
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAAdmobStaticInterstitial.class.getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("appID"));
        }
        else{
            // After a successful first call, later calls only refresh the stored activity.
            if(!isInitialized) {
                CALogManager.Instance().Log(CALogManager.LogType.INFO, CAAdmobStaticInterstitial.class.getSimpleName(), "initialize", "ADUNIT_ID ", adIDs.get("adUnitID"));
                isInitialized = true;
                // When CAAdmob is already initialized no listener is registered; requests then
                // skip the pending path because isInitialized() is already true.
                if (!CAAdmob.getInstance().isInitialized()){
                    CAAdmob.getInstance().initialize(activity, adIDs.get("appID"), isTestMode, this);
                }
            }
        }
        return isInitialized;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName) {
        return (interstitialAd != null && loadState == RequestState.Completed);
    }

    @Override
    public boolean isInitialized() {
        return isInitialized && CAAdmob.getInstance().isInitialized();
    }

    @Override
    public void onAdNetworkInitialized(boolean success) {
        // Only one request is held: a second requestAd made while waiting overwrites
        // placeholderName, so only the latest is replayed.
        if(pendingRequest.isPending){
            pendingRequest.isPending = false;
            if(success) {
                CALogManager.Instance().Log(CALogManager.LogType.INFO, CAAdmobStaticInterstitial.class.getSimpleName(), "onNetworkManagerInitialized", "requestAd called for pending placeholder ", "" + pendingRequest.placeholderName);
                // The replay goes back through requestAd, which would park the request again if
                // CAAdmob still reported not initialized.
                requestAd(pendingRequest.placeholderName);
            }
            else
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.ADMOBSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
        }
    }

    @Override
    public void requestAd(PlaceholderName placeholderName) {
        // This gate separates an adapter that was never initialized, which fails at once, from one
        // waiting on the shared manager, which is queued below.
        if (!isInitialized) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAAdmobStaticInterstitial.class.getSimpleName(), "requestAd", networkName + " not initialized", "");
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.ADMOBSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
            return;
        }
        if (!isInitialized()) {
            // the shared Admob manager is still starting; the request is replayed from onAdNetworkInitialized
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAAdmobStaticInterstitial.class.getSimpleName(), "requestAd", "adding in pending ", "");
            pendingRequest.isPending = true;
            pendingRequest.placeholderName = placeholderName;
            return;
        }
        CALogManager.Instance().Log(CALogManager.LogType.INFO, CAAdmobStaticInterstitial.class.getSimpleName(), "requestAd", "called ", "");

        // A new InterstitialAd and listener are created for each request, replacing the previous
        // object that isAdAvailable and showAd read.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adIDs.get("adUnitID"));
        interstitialAd.setAdListener(new AdmobInterstitialListener());
        // Set before the request is issued so isAdAvailable stays false until K or b reports back.
        loadState = RequestState.Requested;

        // The SDK call runs on the main thread: directly when already there, otherwise posted to a
        // main-looper Handler, in which case requestAd returns before the call runs.
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            interstitialAd.a(CAAdmob.getInstance().createAdRequest(activity));
        }
        else
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.a(CAAdmob.getInstance().createAdRequest(activity));
                }
            });
        }
    }

    @Override
    public boolean showAd(Activity activity) {
        // Returns true whenever an ad object exists, even if the call is only posted to run later,
        // and without checking loadState.
        if (interstitialAd != null){

            if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
                interstitialAd.b();
            }
            else
            {
                Handler mainHandler = new Handler(Looper.getMainLooper());

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.b();
                    }
                });
            }

            return true;
        }
        else
            return false;

    }

    @Override
    public String getSdkVersion() {
        // A fixed string, not read from the library at runtime.
        return "19.8.0";
    }

    @Override
    public void addAdmobTestDevice(String id){
        // Registered on the shared CAAdmob instance rather than on this adapter.
        CAAdmob.getInstance().addTestDevice(id);
    }

    private class AdmobInterstitialListener extends AdListener {

        /**
         * The error code is only logged; DraviZa gets the same failure event whatever the code is.
         */
        @Override
        public void b(int errorCode) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, AdmobInterstitialListener.class.getSimpleName(), "onAdLoadFailed Callback", "Failed to load ad with error", "" + errorCode);
            loadState = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.ADMOBSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
        }

        @Override
        public void K() {
            // Only the state changes here, since interstitialAd was already assigned in requestAd.
            loadState = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.ADMOBSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
        }

        @Override
        public void J() {
            // These callbacks forward click, close and show events without changing loadState.
            DraviZa.Instance().onAdClick(AdNetworkName.ADMOBSTATICINTERSTITIAL,AdFormat.STATICINTERSTITIAL);
        }

        @Override
        public void H() {
            DraviZa.Instance().onAdClosed(AdNetworkName.ADMOBSTATICINTERSTITIAL,AdFormat.STATICINTERSTITIAL);
        }

        @Override
        public void L() {
            DraviZa.Instance().onAdShowSuccess(AdNetworkName.ADMOBSTATICINTERSTITIAL,AdFormat.STATICINTERSTITIAL);
        }
    }

}
