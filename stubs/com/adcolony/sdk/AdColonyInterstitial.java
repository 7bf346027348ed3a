// Stand-in for AdColony's loaded interstitial ad (h(): zone id, k(): show).
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String h() {
        return zoneId;
    }

    /** Shows the ad: reports opened, then closed. */
    public boolean k() {
        AdColony.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.g(AdColonyInterstitial.this);
                listener.d(AdColonyInterstitial.this);
            }
        });
        return true;
    }
}
