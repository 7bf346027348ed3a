/*
 * Starts Google Mobile Ads through one shared instance and builds AdRequests that carry the
 * test-device list and the test flag. initialize stores the test flag first, and isInitialized
 * stays false until the start callback reports success.
 */
package com.draviza.mediation.admob;

import android.app.Activity;

import com.draviza.mediation.listeners.AdNetworkInitializeListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

/** Starts Google Mobile Ads once and builds the ad requests of the AdMob adapters. */
public class CAAdmob {
    private static CAAdmob instance;
    private boolean initialized = false;
    private boolean testMode = false;
    private final List<String> testDevices = new ArrayList<>();

    public static CAAdmob getInstance() {
        if (instance == null) instance = new CAAdmob();
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(Activity activity, String appId, boolean isTestMode, final AdNetworkInitializeListener listener) {
        // Stored before the SDK start, so createAdRequest uses it even before the callback
        // arrives.
        testMode = isTestMode;
        MobileAds.initialize(activity, appId, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(boolean success) {
                initialized = success;
                // The given listener is called here, so it may not be null.
                listener.onAdNetworkInitialized(success);
            }
        });
    }

    public AdRequest createAdRequest(Activity activity) {
        return new AdRequest(testDevices, testMode);
    }

    public void addTestDevice(String id) {
        // Devices added later appear in requests built afterwards.
        testDevices.add(id);
    }
}
