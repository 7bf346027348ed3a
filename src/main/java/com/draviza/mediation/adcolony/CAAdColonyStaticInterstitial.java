/*
 * Wraps AdColony interstitial loading behind the AdNetwork contract that the mediation layer
 * calls. initialize reads the app and unit IDs from adIDs and starts the shared CAAdColonyManager
 * once. requestAd registers a fresh StaticInterstitialListener, whose callbacks update loadedAd
 * and the inherited loadState and forward load, show, click and close events to DraviZa. Each
 * callback acts only when the reported identifier equals adUnitId, so events for other zones are
 * ignored.
 */
package com.draviza.mediation.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.draviza.mediation.helper.DeviceUtils;

public class CAAdColonyStaticInterstitial extends AdNetwork {
    /**
     * Assigned only by the success callback h and never cleared here, so after a later failed
     * request it still holds the earlier ad.
     */
    AdColonyInterstitial loadedAd = null;
    /**
     * Cached by initialize and used both as the zone passed to requestInterstitial and as the
     * filter key in every listener callback.
     */
    String adUnitId = null;

    @Override
    public boolean initialize(boolean isTest, Activity activity) {

        adUnitId = adIDs.get("adUnitID");
        String adAppID = adIDs.get("appID");

        // If either ID fails isValidId, isInitialized keeps whatever value it had and that value
        // is returned.
        if(isValidId(adUnitId) && isValidId(adAppID)) {

            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAAdColonyStaticInterstitial.class.getSimpleName(), "initialize", "called ", adIDs.get("appID"));
            isInitialized = true;
            // The manager is shared, so it is started only if it is not already initialized; the
            // unit ID and three extra IDs are passed along with the app ID.
            if (!CAAdColonyManager.getInstance().isInitialized())
                CAAdColonyManager.getInstance().initialize(activity, adAppID, isTest, adIDs.get("adUnitID"),
                        adIDs.get("extraID_1"), adIDs.get("extraID_2"), adIDs.get("extraID_3"));
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAAdColonyStaticInterstitial.class.getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("appID"));
        }

        return isInitialized;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName) {
        // Both conditions are needed: after a failed re-request loadedAd is still non-null but
        // loadState is Failed, so this returns false. The placeholder argument is not consulted.
        return (loadedAd != null && loadState == RequestState.Completed);
    }

    @Override
    public boolean isInitialized() {
        // Ready only when this adapter's flag and the shared manager are both set, whereas
        // requestAd tests only the local flag.
        return isInitialized && CAAdColonyManager.getInstance().isInitialized();
    }

    @Override
    public void requestAd(PlaceholderName placeholderName) {

        // A request made before a successful initialize is reported to DraviZa as a load failure
        // at once rather than being dropped.
        if (!isInitialized) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAAdColonyStaticInterstitial.class.getSimpleName(), "requestAd", networkName + " not initialized", "");
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.ADCOLONYSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
            return;
        }

        CALogManager.Instance().Log(CALogManager.LogType.INFO, CAAdColonyStaticInterstitial.class.getSimpleName(), DeviceUtils.getMethodName(), "ADAPP_ID", adIDs.get("appID") + " & AD_UNIT_ID : " + adUnitId);
        // Set before the SDK call so isAdAvailable stays false until the listener records
        // Completed or Failed.
        loadState = RequestState.Requested;
        AdColony.requestInterstitial(adUnitId, new StaticInterstitialListener());

    }

    @Override
    public boolean showAd(Activity activity) {
        // Only the presence of loadedAd is checked, not loadState.
        if (loadedAd != null) {
            loadedAd.k();
            return true;
        } else {
            return false;
        }
    }

    private class StaticInterstitialListener extends AdColonyInterstitialListener {
        @Override
        public void a(AdColonyZone adColonyZone) {
            // A failure whose zone value from c() differs from adUnitId is ignored entirely,
            // including the super call.
            if(adColonyZone.c().equals(adUnitId)) {
                loadState = RequestState.Failed;
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.ADCOLONYSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
                CALogManager.Instance().Log(CALogManager.LogType.INFO, StaticInterstitialListener.class.getSimpleName(), "onAdLoadFailed Callback", "Failed to load ad with error", "");
                super.a(adColonyZone);
            }
        }


        @Override
        public void h(AdColonyInterstitial adColonyInterstitial) {
            // The ad is stored before loadState becomes Completed, so a DraviZa handler that
            // queries isAdAvailable from onAdLoadSuccess already sees true.
            if(adColonyInterstitial.h().equals(adUnitId)) {
                loadedAd = adColonyInterstitial;
                loadState = RequestState.Completed;
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.ADCOLONYSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
            }
        }

        @Override
        public void g(AdColonyInterstitial adColonyInterstitial) {
            // The remaining callbacks only forward events for the matching unit and change neither
            // loadedAd nor loadState.
            if(adColonyInterstitial.h().equals(adUnitId)) {
                DraviZa.Instance().onAdShowSuccess(AdNetworkName.ADCOLONYSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
                super.g(adColonyInterstitial);
            }
        }

        @Override
        public void d(AdColonyInterstitial adColonyInterstitial) {
            if(adColonyInterstitial.h().equals(adUnitId)) {
                DraviZa.Instance().onAdClosed(AdNetworkName.ADCOLONYSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
                super.d(adColonyInterstitial);
            }
        }

        @Override
        public void c(AdColonyInterstitial adColonyInterstitial) {
            if(adColonyInterstitial.h().equals(adUnitId)) {
                DraviZa.Instance().onAdClick(AdNetworkName.ADCOLONYSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
                super.c(adColonyInterstitial);
            }
        }
    }

}
