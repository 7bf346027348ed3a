// Stand-in for the AdColony SDK's entry class: configure with zones, then request interstitials.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> zones = new HashSet<>();
    private static boolean configured = false;

    /** Accepts an app id and zones; configuring completes on the main looper. */
    public static boolean configure(Activity activity, String appId, boolean testMode, final String... zoneIds) {
        if (activity == null || TextUtils.isEmpty(appId)) return false;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                zones.addAll(Arrays.asList(zoneIds));
                configured = true;
            }
        });
        return true;
    }

    /** Fills for a zone given at configure; else reports the request not filled. */
    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (configured && zones.contains(zoneId)) listener.h(new AdColonyInterstitial(zoneId, listener));
                else listener.a(new AdColonyZone(zoneId));
            }
        });
        return true;
    }
}
