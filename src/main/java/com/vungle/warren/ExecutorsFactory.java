/*
 * Supplies the locator's Executors service as a new SDKExecutors, from which JobRunnerFactory
 * later takes the job executor.
 */
package com.vungle.warren;

import com.vungle.warren.utility.Executors;
import com.vungle.warren.utility.SDKExecutors;

class ExecutorsFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    ExecutorsFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public Executors create() {
        return new SDKExecutors();
    }
}
