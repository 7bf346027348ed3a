/*
 * Links a JobInfo to execution: run sets the current thread's Android priority from the helper
 * when one is given, asks the creator for a Job by the info's tag, runs it with the runner and
 * logs the result code.
 */
package com.vungle.warren.tasks.runnable;

import android.os.Process;
import android.util.Log;

import com.vungle.warren.tasks.JobCreator;
import com.vungle.warren.tasks.JobInfo;
import com.vungle.warren.tasks.JobRunner;
import com.vungle.warren.tasks.utility.ThreadPriorityHelper;

/**
 * Runs one job on the executor's thread at the priority the helper gives.
 */
public class JobRunnable implements Runnable {
    private static final String TAG = JobRunnable.class.getSimpleName();
    private final JobInfo jobInfo;
    private final JobCreator creator;
    private final JobRunner jobRunner;
    private final ThreadPriorityHelper priorityHelper;

    public JobRunnable(JobInfo jobInfo, JobCreator creator, JobRunner jobRunner, ThreadPriorityHelper priorityHelper) {
        this.jobInfo = jobInfo;
        this.creator = creator;
        this.jobRunner = jobRunner;
        this.priorityHelper = priorityHelper;
    }

    @Override
    public void run() {
        // A RuntimeException from the priority call, from the creator (such as an unknown tag) or
        // from the job is logged with the tag, so it never propagates out of run.
        try {
            // With no helper, the thread keeps the priority it already had.
            if (priorityHelper != null) {
                // This sets the priority of the thread running this task, so in a pool it stays in
                // force for later tasks that reuse the thread.
                Process.setThreadPriority(priorityHelper.makeAndroidThreadPriority(jobInfo));
            }
            int result = creator.create(jobInfo.getJobTag()).onRunJob(jobRunner);
            Log.d(TAG, "On job finished " + jobInfo.getJobTag() + " with result " + result);
        } catch (RuntimeException e) {
            Log.e(TAG, "Cannot run job " + jobInfo.getJobTag(), e);
        }
    }
}
