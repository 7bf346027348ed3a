// Stand-in for Google Mobile Ads' interstitial (a: load, b: show); fills for its ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

public class InterstitialAd {
    /** Error code for a request that cannot be filled. */
    public static final int ERROR_CODE_NO_FILL = 3;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        MobileAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                // An unset ad unit id gives no fill here, unlike Google Mobile Ads, whose load
                // throws.
                loaded = MobileAds.initialized && !TextUtils.isEmpty(adUnitId);
                if (loaded) listener.K();
                else listener.b(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Shows a loaded ad once: reports opened, then closed. */
    public void b() {
        if (!loaded) return;
        loaded = false;
        MobileAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.L();
                listener.H();
            }
        });
    }
}
