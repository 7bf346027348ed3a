/*
 * Runnable queued by CallbackExecutor.onAdEnd that passes the placement id to the wrapped
 * callback's onAdEnd when the executor runs it.
 */
package com.vungle.warren;

class AdEndTask implements Runnable {
    final CallbackExecutor callback;
    final String placementId;

    AdEndTask(CallbackExecutor callbackExecutor, String placementId) {
        callback = callbackExecutor;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        callback.callback.onAdEnd(placementId);
    }
}
