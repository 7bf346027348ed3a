/*
 * Passes each operation returned by drainAll on the AdLoader's operation queue to
 * restartOperation, always with the same argument, 25.
 */
package com.vungle.warren;

class AdLoaderPrefetchTask implements Runnable {
    final AdLoader loader;

    AdLoaderPrefetchTask(AdLoader adLoader) {
        loader = adLoader;
    }

    @Override
    public void run() {
        for (OperationQueue.QueuedOperation queuedOperation : loader.operationQueue.drainAll()) {
            loader.restartOperation(queuedOperation.operation, 25);
        }
    }
}
