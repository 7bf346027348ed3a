/*
 * Reads the user agent string from a WebView built on the application context, stores it on the
 * API client, then counts down the latch so a thread waiting on it can continue.
 */
package com.vungle.warren;

import android.content.Context;
import android.util.Log;

import com.vungle.warren.utility.ViewUtility;

import java.util.concurrent.CountDownLatch;

class UserAgentReadTask implements Runnable {
    final VungleApiClient apiClient;
    final Context context;
    final CountDownLatch latch;

    UserAgentReadTask(VungleApiClient vungleApiClient, Context context, CountDownLatch countDownLatch) {
        apiClient = vungleApiClient;
        this.context = context;
        latch = countDownLatch;
    }

    @Override
    public void run() {
        try {
            apiClient.userAgent = ViewUtility.getWebView(context.getApplicationContext()).getSettings().getUserAgentString();
        } catch (InstantiationException e) {
            Log.e(VungleApiClient.getTag(), "Cannot Get UserAgent. Setting Default Device UserAgent." + e.getLocalizedMessage());
        }
        // The countdown follows the try, so it also happens after an InstantiationException is
        // logged and the user agent is left as it was.
        latch.countDown();
    }
}
