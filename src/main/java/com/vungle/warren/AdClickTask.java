/*
 * Runnable queued by CallbackExecutor.onAdClick that forwards a click on the given placement to
 * the wrapped callback when the executor runs it.
 */
package com.vungle.warren;

class AdClickTask implements Runnable {
    final CallbackExecutor callback;
    final String placementId;

    AdClickTask(CallbackExecutor callbackExecutor, String placementId) {
        callback = callbackExecutor;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        callback.callback.onAdClick(placementId);
    }
}
