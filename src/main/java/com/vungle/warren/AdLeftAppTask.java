/*
 * Runnable queued by CallbackExecutor.onAdLeftApplication that forwards onAdLeftApplication for
 * the given placement to the wrapped callback.
 */
package com.vungle.warren;

class AdLeftAppTask implements Runnable {
    final CallbackExecutor callback;
    final String placementId;

    AdLeftAppTask(CallbackExecutor callbackExecutor, String placementId) {
        callback = callbackExecutor;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        callback.callback.onAdLeftApplication(placementId);
    }
}
