/*
 * Orders queued ad-loader operations by priority value, then by creation number. For priorities 2,
 * 2 and 1 with creation numbers 5, 3 and 7, polling yields number 7, then 3, then 5.
 */
package com.vungle.warren;

import java.util.Comparator;

class OperationComparator
    implements Comparator<OperationQueue.QueuedOperation>
{

    final OperationQueue queue;

    OperationComparator(OperationQueue operationQueue)
    {
        queue = operationQueue;
    }

    @Override
    public int compare(OperationQueue.QueuedOperation first, OperationQueue.QueuedOperation second)
    {
        // Lower priority sorts first and is polled first.
        int i = Integer.valueOf(first.operation.priority).compareTo(Integer.valueOf(second.operation.priority));
        if (i == 0)
        {
            // equal priority: earlier queued operations first
            return Integer.valueOf(first.order).compareTo(Integer.valueOf(second.order));
        }
        return i;
    }
}
