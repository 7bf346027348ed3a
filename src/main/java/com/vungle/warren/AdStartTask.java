/*
 * Runnable queued by CallbackExecutor.onAdStart that forwards the start of an ad on the given
 * placement to the wrapped callback.
 */
package com.vungle.warren;

class AdStartTask implements Runnable {
    final CallbackExecutor callback;
    final String placementId;

    AdStartTask(CallbackExecutor callbackExecutor, String placementId) {
        callback = callbackExecutor;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        callback.callback.onAdStart(placementId);
    }
}
