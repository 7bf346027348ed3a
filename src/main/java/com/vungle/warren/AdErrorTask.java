/*
 * Runnable that hands a placement id and its VungleException to the wrapped callback's onError.
 * CallbackExecutor.onError queues it, so the error reaches the listener through the executor
 * rather than on the caller's thread.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

class AdErrorTask implements Runnable {
    final CallbackExecutor callback;
    final VungleException exception;
    final String placementId;

    AdErrorTask(CallbackExecutor callbackExecutor, String placementId, VungleException vungleException) {
        callback = callbackExecutor;
        this.placementId = placementId;
        exception = vungleException;
    }

    @Override
    public void run() {
        callback.callback.onError(placementId, exception);
    }
}
