/*
 * Wraps a LoadAdCallback so that each load event is re-posted to an ExecutorService as a
 * LoadErrorTask or a LoadSuccessTask. That task later reads the callback field back and calls it
 * on the executor's thread.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.util.concurrent.ExecutorService;

class ExecutorLoadAdCallback
    implements LoadAdCallback
{

    /**
     * Package-visible so the queued tasks can reach the wrapped callback; when it is null, events
     * are dropped.
     */
    final LoadAdCallback callback;
    private final ExecutorService executor;

    public ExecutorLoadAdCallback(ExecutorService executorService, LoadAdCallback loadAdCallback)
    {
        callback = loadAdCallback;
        executor = executorService;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean flag = true;
        // Two wrappers are equal when their callbacks and executors are each equal or each null,
        // so wrapping the same pair twice gives equal objects.
        if (this != obj)
        {
            if (obj == null || ExecutorLoadAdCallback.class != obj.getClass())
            {
                return false;
            }
            ExecutorLoadAdCallback other = (ExecutorLoadAdCallback)obj;
            if (callback == null ? other.callback != null : !callback.equals(other.callback))
            {
                return false;
            }
            if (executor != null)
            {
                flag = executor.equals(other.executor);
            } else
            if (other.executor != null)
            {
                flag = false;
            }
            return flag;
        } else
        {
            return true;
        }
    }

    @Override
    public int hashCode()
    {
        int j = 0;
        int i;
        if (callback != null)
        {
            i = callback.hashCode();
        } else
        {
            i = 0;
        }
        if (executor != null)
        {
            j = executor.hashCode();
        }
        // Combines the two hashes as 31 times the callback hash plus the executor hash, with null
        // counting as 0; for hashes 2 and 5 the result is 67.
        return i * 31 + j;
    }

    @Override
    public void a(String placementId, VungleException exception)
    {
        // With no wrapped callback, nothing is queued on the executor.
        if (callback == null)
        {
            return;
        } else
        {
            executor.execute(new LoadErrorTask(this, placementId, exception));
            return;
        }
    }

    @Override
    public void a(String placementId)
    {
        if (callback == null)
        {
            return;
        } else
        {
            executor.execute(new LoadSuccessTask(this, placementId));
            return;
        }
    }
}
