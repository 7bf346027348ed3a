package com.vungle.warren;

import java.util.Comparator;

class OperationComparator
    implements Comparator<OperationQueue.QueuedOperation>
{

    final OperationQueue queue;

    OperationComparator(OperationQueue operationqueue)
    {
        queue = operationqueue;
    }

    @Override
    public int compare(OperationQueue.QueuedOperation queuedoperation, OperationQueue.QueuedOperation queuedoperation1)
    {
        // Lower priority sorts first and is polled first.
        int i = Integer.valueOf(queuedoperation.operation.priority).compareTo(Integer.valueOf(queuedoperation1.operation.priority));
        if (i == 0)
        {
            // equal priority: earlier queued operations first
            return Integer.valueOf(queuedoperation.order).compareTo(Integer.valueOf(queuedoperation1.order));
        }
        return i;
    }
}
