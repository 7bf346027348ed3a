package com.vungle.warren;

/**
 * Forwards a load success to the wrapped callback; meant to run on the wrapper's executor.
 */
class LoadSuccessTask implements Runnable {
    final ExecutorLoadAdCallback executorCallback;
    final String placementReferenceId;

    LoadSuccessTask(ExecutorLoadAdCallback executorloadadcallback, String s1) {
        executorCallback = executorloadadcallback;
        placementReferenceId = s1;
    }

    @Override
    public void run() {
        executorCallback.callback.a(placementReferenceId);
    }
}
