package com.draviza.mediation.adcolony;

import android.app.Activity;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;

import java.util.ArrayList;
import java.util.List;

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
        List<String> zones = new ArrayList<>();
        for (String zoneId : zoneIds) {
            if (!TextUtils.isEmpty(zoneId) && !zoneId.trim().equals("-1")) zones.add(zoneId);
        }
        initialized = AdColony.configure(activity, appId, isTest, zones.toArray(new String[0]));
    }
}
