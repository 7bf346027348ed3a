/*
 * Runnable queued by ExecutorLoadAdCallback that, on the executor's thread, hands the placement
 * reference id and exception to the wrapped callback's two-argument a method.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

class LoadErrorTask implements Runnable {
    final ExecutorLoadAdCallback executorCallback;
    final VungleException exception;
    final String placementReferenceId;

    LoadErrorTask(ExecutorLoadAdCallback executorLoadAdCallback, String placementReferenceId, VungleException vungleException) {
        executorCallback = executorLoadAdCallback;
        this.placementReferenceId = placementReferenceId;
        exception = vungleException;
    }

    @Override
    public void run() {
        // The wrapper queues this task only after finding its final callback field non-null.
        executorCallback.callback.a(placementReferenceId, exception);
    }
}
