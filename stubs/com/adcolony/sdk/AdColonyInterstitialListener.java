// Stand-in for AdColony's interstitial listener: a not filled, h filled, g opened, d closed, c clicked.
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
    public void a(AdColonyZone zone) {
    }

    public void h(AdColonyInterstitial ad) {
    }

    public void g(AdColonyInterstitial ad) {
    }

    public void d(AdColonyInterstitial ad) {
    }

    public void c(AdColonyInterstitial ad) {
    }
}
