/*
 * A unit of scheduled work; onRunJob returns an int result code, and SUCCESS is 0.
 */
package com.vungle.warren.tasks;

public interface Job {
    int SUCCESS = 0;

    int onRunJob(JobRunner jobRunner);
}
