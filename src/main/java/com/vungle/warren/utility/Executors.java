package com.vungle.warren.utility;

import java.util.concurrent.ExecutorService;

public interface Executors {
    ExecutorService getBackgroundExecutor();

    ExecutorService getJobExecutor();

    ExecutorService getUIExecutor();
}
