/*
 * Accepts a JobInfo to schedule; each job receives the runner when it runs.
 */
package com.vungle.warren.tasks;

public interface JobRunner {
    void schedule(JobInfo jobInfo);
}
