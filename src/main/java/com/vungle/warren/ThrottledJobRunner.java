/*
 * Holds scheduled jobs in a list, each with an absolute run time on the uptime clock, and hands
 * due jobs to an executor as JobRunnable tasks. runPendingJobs is the single pass that runs due
 * jobs, keeps jobs needing a connection while none exists, and posts one main-thread wake-up for
 * the earliest future job. It is reached from schedule, from the wake-up callback, and from a
 * network listener registered only while a due job waits for a network. Both methods synchronize
 * on the runner, so list changes and wake scheduling do not interleave.
 */
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vungle.warren.tasks.JobCreator;
import com.vungle.warren.tasks.JobInfo;
import com.vungle.warren.tasks.JobRunner;
import com.vungle.warren.tasks.runnable.JobRunnable;
import com.vungle.warren.tasks.utility.ThreadPriorityHelper;
import com.vungle.warren.utility.NetworkProvider;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

class ThrottledJobRunner implements JobRunner {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final String TAG = ThrottledJobRunner.class.getSimpleName();
    /**
     * Uptime of the wake-up last posted, or Long.MAX_VALUE when none is pending; comparing against
     * it avoids reposting the same time.
     */
    private long nextWakeTime = Long.MAX_VALUE;
    private final NetworkProvider.NetworkListener networkListener = new JobRunnerNetworkListener(this);
    private JobCreator jobCreator;
    private Executor executor;
    private final ThreadPriorityHelper threadPriorityHelper;
    /**
     * Copy-on-write list: loops iterate over a snapshot, so removing entries inside the for-each
     * does not throw.
     */
    private List<PendingJob> pendingJobs;
    private final NetworkProvider networkProvider;
    private Runnable wakeRunnable;

    private static class PendingJob {
        private final long runAt;
        JobInfo jobInfo;

        PendingJob(long runAt, JobInfo jobInfo) {
            this.runAt = runAt;
            this.jobInfo = jobInfo;
        }
    }

    /**
     * Holds the runner weakly so the static main-thread handler does not keep it alive; if the
     * runner has been collected, the callback does nothing.
     */
    private static class WakeCallback implements Runnable {
        WeakReference<ThrottledJobRunner> jobRunnerRef;

        WakeCallback(WeakReference<ThrottledJobRunner> weakReference) {
            jobRunnerRef = weakReference;
        }

        @Override
        public void run() {
            ThrottledJobRunner throttledJobRunner = jobRunnerRef.get();
            if (throttledJobRunner != null) {
                throttledJobRunner.runPendingJobs();
            }
        }
    }

    ThrottledJobRunner(@NonNull JobCreator jobCreator, @NonNull Executor executor, @Nullable ThreadPriorityHelper threadPriorityHelper, @NonNull NetworkProvider networkProvider) {
        this.jobCreator = jobCreator;
        this.executor = executor;
        this.threadPriorityHelper = threadPriorityHelper;
        pendingJobs = new CopyOnWriteArrayList<>();
        this.networkProvider = networkProvider;
        wakeRunnable = new WakeCallback(new WeakReference<>(this));
    }

    @Override
    public void schedule(@NonNull JobInfo jobInfo) {
        synchronized (this) {
            JobInfo copy = jobInfo.copy();
            String tag = copy.getJobTag();
            long delay = copy.getDelay();
            // The delay is turned into an absolute runAt below and cleared on the stored copy.
            copy.setDelay(0L);
            // When set, every pending job with the same tag is dropped before the new one is
            // added.
            if (copy.shouldReplacePending()) {
                for (PendingJob pendingJob : pendingJobs) {
                    if (pendingJob.jobInfo.getJobTag().equals(tag)) {
                        Log.d(TAG, "replacing pending job with new " + tag);
                        pendingJobs.remove(pendingJob);
                    }
                }
            }
            // Example: scheduled at uptime 10000 with a 5000 ms delay, the job gets runAt 15000.
            pendingJobs.add(new PendingJob(SystemClock.uptimeMillis() + delay, copy));
            // Running the pass right away lets a job with no delay start now and resets the
            // wake-up to include the new job.
            runPendingJobs();
        }
    }

    final void runPendingJobs() {
        synchronized (this) {
            long uptimeMillis = SystemClock.uptimeMillis();
            long nextWake = Long.MAX_VALUE;
            long waitingForNetwork = 0;
            for (PendingJob pendingJob : pendingJobs) {
                if (uptimeMillis >= pendingJob.runAt) {
                    // jobs that need a network stay pending while there is none
                    boolean canRun = !(pendingJob.jobInfo.getRequiredNetworkType() == JobInfo.NETWORK_TYPE_CONNECTED && networkProvider.getCurrentNetworkType() == -1);
                    if (canRun) {
                        pendingJobs.remove(pendingJob);
                        executor.execute(new JobRunnable(pendingJob.jobInfo, jobCreator, this, threadPriorityHelper));
                    } else {
                        waitingForNetwork++;
                    }
                } else {
                    // Continuing the example, a pass at uptime 12000 keeps the job and sets
                    // nextWake to 15000.
                    nextWake = Math.min(nextWake, pendingJob.runAt);
                }
            }
            // A wake-up is posted only when a future job exists and its time differs from the one
            // already posted; postAtTime uses the uptime clock, matching runAt, so in the example
            // the pass runs again at 15000.
            if (!(nextWake == Long.MAX_VALUE || nextWake == nextWakeTime)) {
                mainHandler.removeCallbacks(wakeRunnable);
                mainHandler.postAtTime(wakeRunnable, TAG, nextWake);
            }
            // Becomes MAX_VALUE when no future job remains, so the next future time will differ
            // and be posted.
            nextWakeTime = nextWake;
            if (waitingForNetwork > 0) {
                // The listener is kept only while some due job waits for a connection, and it runs
                // this pass again on any network change.
                networkProvider.addListener(networkListener);
            } else {
                networkProvider.removeListener(networkListener);
            }
        }
    }
}
