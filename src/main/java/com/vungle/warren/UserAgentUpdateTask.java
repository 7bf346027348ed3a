/*
 * Replaces the API client's user agent with WebSettings' default for the client's context, saves
 * it in the key-value store under "ua", then passes it to updateUserAgent. Any exception is
 * logged, and the steps after the failing one are skipped.
 */
package com.vungle.warren;

import android.util.Log;
import android.webkit.WebSettings;

class UserAgentUpdateTask implements Runnable {
    final VungleApiClient apiClient;

    UserAgentUpdateTask(VungleApiClient vungleApiClient) {
        apiClient = vungleApiClient;
    }

    @Override
    public void run() {
        try {
            apiClient.userAgent = WebSettings.getDefaultUserAgent(apiClient.context);
            apiClient.keyValueStore.put("ua", apiClient.userAgent);
            apiClient.updateUserAgent(apiClient.userAgent);
        } catch (Exception e) {
            Log.e(VungleApiClient.getTag(), "Cannot Get UserAgent. Setting Default Device UserAgent." + e.getLocalizedMessage());
        }
    }
}
