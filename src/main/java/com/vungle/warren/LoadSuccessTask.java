/*
 * Runnable queued by ExecutorLoadAdCallback that passes the placement reference id to the wrapped
 * callback's single-argument a method on the executor's thread.
 */
package com.vungle.warren;

class LoadSuccessTask implements Runnable {
    final ExecutorLoadAdCallback executorCallback;
    final String placementReferenceId;

    LoadSuccessTask(ExecutorLoadAdCallback executorLoadAdCallback, String placementReferenceId) {
        executorCallback = executorLoadAdCallback;
        this.placementReferenceId = placementReferenceId;
    }

    @Override
    public void run() {
        executorCallback.callback.a(placementReferenceId);
    }
}
