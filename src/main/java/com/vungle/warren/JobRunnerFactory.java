/*
 * Builds the job runner as a ThrottledJobRunner that executes jobs on the job executor of the
 * Executors service, with a new thread-priority helper and the NetworkProvider instance for the
 * locator's context.
 */
package com.vungle.warren;

import com.vungle.warren.tasks.JobCreator;
import com.vungle.warren.tasks.JobRunner;
import com.vungle.warren.tasks.utility.JobRunnerThreadPriorityHelper;
import com.vungle.warren.utility.Executors;
import com.vungle.warren.utility.NetworkProvider;

class JobRunnerFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    JobRunnerFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public JobRunner create() {
        return new ThrottledJobRunner(locator.getService(JobCreator.class), locator.getService(Executors.class).getJobExecutor(), new JobRunnerThreadPriorityHelper(), NetworkProvider.getInstance(locator.context));
    }
}
