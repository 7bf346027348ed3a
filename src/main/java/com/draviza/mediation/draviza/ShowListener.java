package com.draviza.mediation.draviza;

import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

/** Passes the plugin's show events of a static interstitial on to DraviZa. */
public class ShowListener {
    /**
     * The adapter is not kept. Every event reports CONSOLIADSSTATICINTERSTITIAL as a static
     * interstitial.
     */
    ShowListener(CAStaticInterstitial adNetwork) {
    }

    public void onShown() {
        DraviZa.Instance().onAdShowSuccess(AdNetworkName.CONSOLIADSSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
    }

    public void onClosed() {
        DraviZa.Instance().onAdClosed(AdNetworkName.CONSOLIADSSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
    }
}
