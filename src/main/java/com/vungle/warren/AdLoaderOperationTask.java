/*
 * Applies one load request to the AdLoader's bookkeeping, but only while that request is still in
 * pendingOperations. A request whose id is already loading is merged into the running operation;
 * otherwise it is merged into any queued operation with the same id, then either started at once
 * or put back on the operation queue. In every branch the request is then removed from
 * pendingOperations.
 */
package com.vungle.warren;

class AdLoaderOperationTask implements Runnable {
    final AdLoader loader;
    final AdLoader.Operation operation;

    AdLoaderOperationTask(AdLoader adLoader, AdLoader.Operation operation) {
        loader = adLoader;
        this.operation = operation;
    }

    @Override
    public void run() {
        // If the request left pendingOperations before this task ran, the task does nothing.
        if (loader.pendingOperations.contains(operation)) {
            AdLoader.Operation current = operation;
            AdLoader.Operation running = loader.loadOperations.get(current.id);
            int previousPriority;
            if (running != null) {
                // The priority is saved before merging so that a change caused by the merge can be
                // detected.
                previousPriority = running.priority;
                running.merge(current);
                // A lower priority value after merging, such as 3 dropping to 1, passes the
                // running load to onPriorityChanged.
                if (running.priority < previousPriority) {
                    loader.onPriorityChanged(running);
                }
            } else {
                OperationQueue.QueuedOperation queuedOperation;
                // Taking the queued entry out first keeps at most one entry per id; it is offered
                // back below unless the load starts now.
                OperationQueue.QueuedOperation queued = loader.operationQueue.removeOperation(current.id);
                if (queued != null) {
                    queued.operation.merge(current);
                    // From here the queued operation, now merged with the new request, stands in
                    // for it.
                    current = queued.operation;
                }
                // A priority value of zero or less, for example 0, starts the load immediately; a
                // value of 1 or more goes through the queue.
                if (current.priority <= 0) {
                    loader.startOperation(current);
                } else {
                    if (queued == null) {
                        queuedOperation = new OperationQueue.QueuedOperation(current);
                    } else {
                        queuedOperation = queued;
                    }
                    loader.operationQueue.offer(queuedOperation);
                    // loadNextInQueue(null) then picks the next queued load, which may be this
                    // one.
                    loader.loadNextInQueue(null);
                }
            }
            // Removes the operation that this task was given.
            loader.pendingOperations.remove(operation);
        }
    }
}
