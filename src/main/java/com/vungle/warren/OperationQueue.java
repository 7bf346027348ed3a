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
         * Shared across all queues; incrementAndGet makes the counter thread-safe, but the queue
         * itself is not synchronized.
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
     * The initial capacity of 11 matches PriorityQueue's default; the comparator sets polling
     * order.
     */
    private final PriorityQueue<QueuedOperation> queue = new PriorityQueue<>(11, new OperationComparator(this));

    OperationQueue()
    {
    }

    /**
     * Returns everything in priority order and leaves the queue empty.
     */
    List<QueuedOperation> drainAll()
    {
        ArrayList<QueuedOperation> arraylist = new ArrayList<>();
        do
        {
            if (queue.isEmpty())
            {
                break;
            }
            QueuedOperation queuedoperation = queue.poll();
            if (queuedoperation != null)
            {
                arraylist.add(queuedoperation);
            }
        } while (true);
        return arraylist;
    }

    boolean offer(QueuedOperation queuedoperation)
    {
        return queue.offer(queuedoperation);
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
        QueuedOperation queuedoperation;
        do
        {
            if (!iterator.hasNext())
            {
                queuedoperation = null;
                break;
            }
            queuedoperation = iterator.next();
        } while (!queuedoperation.operation.id.equals(placementId));
        // Removing null is a no-op on PriorityQueue, so a miss changes nothing.
        queue.remove(queuedoperation);
        return queuedoperation;
    }
}
