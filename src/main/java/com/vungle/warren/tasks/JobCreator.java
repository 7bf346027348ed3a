/*
 * Turns a job tag into the Job that a runner then runs.
 */
package com.vungle.warren.tasks;

public interface JobCreator {
    Job create(String tag);
}
