package com.vungle.warren.utility;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One background thread (keeps SDK work in order), a pool for jobs and the main thread.
 */
public class SDKExecutors implements Executors {
    private final ExecutorService background = java.util.concurrent.Executors.newSingleThreadExecutor();
    private final ExecutorService jobs = java.util.concurrent.Executors.newCachedThreadPool();
    private final ExecutorService ui = new UIExecutor();

    @Override
    public ExecutorService getBackgroundExecutor() {
        return background;
    }

    @Override
    public ExecutorService getJobExecutor() {
        return jobs;
    }

    @Override
    public ExecutorService getUIExecutor() {
        return ui;
    }

    /** Runs each task on the main looper; it is never shut down. */
    private static class UIExecutor extends AbstractExecutorService {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }

        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            return Collections.emptyList();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return false;
        }
    }
}
