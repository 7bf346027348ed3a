/*
 * Holds one shared instance of the DraviZa ad plugin; initialize makes a new plugin, starts it,
 * and records its start result before passing that result to the caller's listener.
 */
package com.draviza.mediation.draviza;

import android.app.Activity;

import com.draviza.mediation.listeners.AdNetworkInitializeListener;

/** Starts DraviZa's own ad plugin once and hands it to the adapters. */
public class CAManager {
    private static CAManager instance;
    private AppItUpAndroidPlugin plugin;
    private boolean initialized = false;

    public static CAManager getInstance() {
        if (instance == null) instance = new CAManager();
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Null until initialize has run.
     */
    public AppItUpAndroidPlugin getPlugin() {
        return plugin;
    }

    public void initialize(Activity activity, String appId, boolean isTest, final AdNetworkInitializeListener listener) {
        // Each call replaces the plugin, so adapters that read getPlugin later see the new one.
        plugin = new AppItUpAndroidPlugin();
        plugin.initialize(activity, appId, isTest, new AdNetworkInitializeListener() {
            @Override
            public void onAdNetworkInitialized(boolean success) {
                initialized = success;
                listener.onAdNetworkInitialized(success);
            }
        });
    }
}
