/*
 * Picks the Android thread priority a job should run at from its JobInfo.
 */
package com.vungle.warren.tasks.utility;

import com.vungle.warren.tasks.JobInfo;

public interface ThreadPriorityHelper {
    int makeAndroidThreadPriority(JobInfo jobInfo);
}
