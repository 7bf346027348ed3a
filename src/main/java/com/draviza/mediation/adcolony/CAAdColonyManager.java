/*
 * Keeps one shared AdColony setup; initialize passes the app id, test flag and all zone ids to a
 * single AdColony.configure call, and isInitialized reports what that call returned.
 */
package com.draviza.mediation.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;

/** Configures AdColony once, with every zone the adapters use. */
public class CAAdColonyManager {
    private static CAAdColonyManager instance;
    private boolean initialized = false;

    public static CAAdColonyManager getInstance() {
        if (instance == null) instance = new CAAdColonyManager();
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(Activity activity, String appId, boolean isTest, String... zoneIds) {
        initialized = AdColony.configure(activity, appId, isTest, zoneIds);
    }
}
