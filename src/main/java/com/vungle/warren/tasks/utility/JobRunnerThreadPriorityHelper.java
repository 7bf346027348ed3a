/*
 * Gives every job the same Android background priority, whatever its JobInfo holds.
 */
package com.vungle.warren.tasks.utility;

import android.os.Process;

import com.vungle.warren.tasks.JobInfo;

/**
 * Jobs run at background priority.
 */
public class JobRunnerThreadPriorityHelper implements ThreadPriorityHelper {
    @Override
    public int makeAndroidThreadPriority(JobInfo jobInfo) {
        return Process.THREAD_PRIORITY_BACKGROUND;
    }
}
