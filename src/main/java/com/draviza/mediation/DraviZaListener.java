/*
 * Callbacks the app implements to hear DraviZa's events: the initialization result, each adapter's
 * load, load failure, show, close and click with network and format, and the outcome of an RTB
 * sequence request for a scene.
 */
package com.draviza.mediation;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.models.RtbMediationResult;

/** The app's listener for all of DraviZa's events. */
public interface DraviZaListener {
    void onInitialized(boolean success);

    void onAdLoaded(AdNetworkName network, AdFormat format);

    void onAdLoadFailed(AdNetworkName network, AdFormat format);

    void onAdShown(AdNetworkName network, AdFormat format);

    void onAdClosed(AdNetworkName network, AdFormat format);

    void onAdClicked(AdNetworkName network, AdFormat format);

    void onGetRTBSuccess(AdFormat format, int sceneIndex, RtbMediationResult result);

    void onGetRTBFail(AdFormat format, int sceneIndex);
}
