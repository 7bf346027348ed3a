/*
 * Adapts the static interstitial network to the AdNetwork contract. initialize marks the adapter
 * ready and starts the shared CAManager once. requestAd reports load success or failure to DraviZa
 * by checking the plugin's loaded flag, and showAd hands display to the plugin. A request made
 * before CAManager has finished initializing is parked in pendingRequest and replayed from
 * onAdNetworkInitialized, because initialize registers this adapter as CAManager's listener. Only
 * the latest parked placeholder is kept.
 */
package com.draviza.mediation.draviza;

import android.app.Activity;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.draviza.mediation.listeners.AdNetworkInitializeListener;
import com.draviza.mediation.models.PendingNetworkRequest;

public class CAStaticInterstitial extends AdNetwork implements AdNetworkInitializeListener {
    @Override
    public boolean initialize(boolean isTest, Activity activity) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, CAStaticInterstitial.class.getSimpleName(), "initialize", "called ", adIDs.get("appID"));
        // The guard makes repeated calls cheap: a second call only returns true and does not start
        // CAManager again.
        if (!this.isInitialized) {
            this.isInitialized = true;
            // do initialize stuff
            if (!CAManager.getInstance().isInitialized()) {
                // Passing this as the listener routes the outcome to onAdNetworkInitialized. If
                // another caller already initialized CAManager, no callback is requested from
                // here, so later requests go straight to the loaded check.
                CAManager.getInstance().initialize(activity, adIDs.get("appID"), isTest, this);
            }


            // loadState becomes Completed at once, before CAManager has finished, so SDK readiness
            // is checked separately in isInitialized and requestAd.
            this.loadState = RequestState.Completed;
        }
        return this.isInitialized;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholder) {
        return CAManager.getInstance().getPlugin().isStaticInterstitialLoaded(placeholder.getValue());
    }

    @Override
    public boolean isInitialized() {
        // True only when both the adapter flag and CAManager agree; the flag alone turns true as
        // soon as initialize runs.
        return this.isInitialized && CAManager.getInstance().isInitialized();
    }

    @Override
    public void onAdNetworkInitialized(boolean isSuccess) {
        // Nothing happens unless requestAd parked a request. Clearing the flag before acting means
        // a repeated callback does not replay the request twice.
        if (pendingRequest.isPending) {
            pendingRequest.isPending = false;
            if (isSuccess) {
                CALogManager.Instance().Log(CALogManager.LogType.INFO, CAStaticInterstitial.class.getSimpleName(), "onNetworkManagerInitialized", "requestAd called for pending placeholder ", "" + pendingRequest.placeholderName);
                requestAd(pendingRequest.placeholderName);
            } else {
                // A failed SDK start turns the parked request into a reported load failure.
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.CONSOLIADSSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
            }
        }
    }

    @Override
    public void requestAd(PlaceholderName placeholder) {
        // The checks run in order: an uninitialized adapter fails at once, a still-starting SDK
        // parks the request, and otherwise the plugin's loaded state decides.
        if (!this.isInitialized) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAStaticInterstitial.class.getSimpleName(), "requestAd", this.networkName + " not initialized", "");
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.CONSOLIADSSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
            return;
        }
        if (!CAManager.getInstance().isInitialized()) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAStaticInterstitial.class.getSimpleName(), "requestAd", "adding in pending ", "");
            // This overwrites any earlier parked request, so only the last placeholder is
            // replayed.
            pendingRequest.isPending = true;
            pendingRequest.placeholderName = placeholder;
            return;
        }
        CALogManager.Instance().Log(CALogManager.LogType.INFO, CAStaticInterstitial.class.getSimpleName(), "requestAd", "called ", "reached");
        // No load is started here; the result is only whether the plugin already has an ad loaded
        // for this placeholder.
        if (isAdAvailable(placeholder)) {
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.CONSOLIADSSTATICINTERSTITIAL,AdFormat.STATICINTERSTITIAL);
        } else {
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.CONSOLIADSSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
        }
    }

    @Override
    public boolean showAd(final Activity activity) {
        // try to display the ad
        if (CAManager.getInstance().getPlugin() != null) {
            // The placeholder comes from shownForPlaceholder, not from an argument, and appending
            // "" turns it into a String. The plugin's boolean result is returned as is.
            return CAManager.getInstance().getPlugin().showStaticInterstitial(shownForPlaceholder.getValue() + "", activity, new ShowListener(this));
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAStaticInterstitial.class.getSimpleName(), "load ad", "failed to call load", "AppItUpAndroidPlugin is null");
        }
        return false;
    }
}
