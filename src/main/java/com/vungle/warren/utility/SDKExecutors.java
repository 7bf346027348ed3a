package com.vungle.warren.utility;

import java.util.concurrent.ExecutorService;

/**
 * One background thread (keeps SDK work in order) and a pool for jobs.
 */
public class SDKExecutors implements Executors {
    private final ExecutorService background = java.util.concurrent.Executors.newSingleThreadExecutor();
    private final ExecutorService jobs = java.util.concurrent.Executors.newCachedThreadPool();

    @Override
    public ExecutorService getBackgroundExecutor() {
        return background;
    }

    @Override
    public ExecutorService getJobExecutor() {
        return jobs;
    }
}
