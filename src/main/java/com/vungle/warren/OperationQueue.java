/*
 * Priority queue of ad-loader operations. Each QueuedOperation takes a creation number, and
 * OperationComparator sorts by priority, then by that number. Callers offer and poll single
 * entries, drain everything in sorted order, or pull out one entry by its id.
 */
package com.vungle.warren;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicInteger;

class OperationQueue
{
    static class QueuedOperation
    {

        /**
         * Static and shared by all queues, so the numbers grow across every QueuedOperation
         * created in the process, and ties follow construction order rather than the time of
         * offer.
         */
        private static final AtomicInteger nextOrder = new AtomicInteger();
        final int order = nextOrder.incrementAndGet();
        @NonNull
        AdLoader.Operation operation;

        QueuedOperation(@NonNull AdLoader.Operation operation)
        {
            this.operation = operation;
        }
    }


    /**
     * The value 11 matches PriorityQueue's default initial capacity; the queue still grows as
     * needed.
     */
    private final PriorityQueue<QueuedOperation> queue = new PriorityQueue<>(11, new OperationComparator(this));

    OperationQueue()
    {
    }

    List<QueuedOperation> drainAll()
    {
        // Repeated polling returns entries in comparator order, so the list runs from the lowest
        // priority value upward and the queue ends empty.
        ArrayList<QueuedOperation> drained = new ArrayList<>();
        do
        {
            if (queue.isEmpty())
            {
                break;
            }
            QueuedOperation queuedOperation = queue.poll();
            if (queuedOperation != null)
            {
                drained.add(queuedOperation);
            }
        } while (true);
        return drained;
    }

    boolean offer(QueuedOperation queuedOperation)
    {
        return queue.offer(queuedOperation);
    }

    QueuedOperation poll()
    {
        return queue.poll();
    }

    @Nullable
    QueuedOperation removeOperation(String placementId)
    {
        // Finds the first operation whose id equals placementId; returns null when none match.
        Iterator<QueuedOperation> iterator = queue.iterator();
        QueuedOperation queuedOperation;
        do
        {
            if (!iterator.hasNext())
            {
                queuedOperation = null;
                break;
            }
            queuedOperation = iterator.next();
        } while (!queuedOperation.operation.id.equals(placementId));
        // The match comes from PriorityQueue's iterator, which has no set order, so when several
        // entries share the id, the one removed is not necessarily the next that poll would
        // return.
        queue.remove(queuedOperation);
        return queuedOperation;
    }
}
