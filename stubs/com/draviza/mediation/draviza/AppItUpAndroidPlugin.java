// Stand-in for DraviZa's own ad server and renderer (the plugin CAManager hands out).
package com.draviza.mediation.draviza;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.draviza.mediation.listeners.AdNetworkInitializeListener;

import java.util.HashSet;
import java.util.Set;

public class AppItUpAndroidPlugin {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized = false;
    /** Placeholders whose one static interstitial has been shown. */
    private final Set<String> shown = new HashSet<>();

    /** Initializing completes on the main looper. */
    public void initialize(Activity activity, final String appId, boolean isTest, final AdNetworkInitializeListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                initialized = !TextUtils.isEmpty(appId);
                listener.onAdNetworkInitialized(initialized);
            }
        });
    }

    /** Once initialized, each placeholder holds one static interstitial until it is shown. */
    public boolean isStaticInterstitialLoaded(int placeholder) {
        return initialized && !shown.contains("" + placeholder);
    }

    public boolean showStaticInterstitial(String placeholder, Activity activity, final ShowListener listener) {
        if (!initialized || !shown.add(placeholder)) return false;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onShown();
                listener.onClosed();
            }
        });
        return true;
    }
}
