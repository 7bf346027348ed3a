/*
 * Supplies the locator's TimeoutProvider as a new ConcurrencyTimeoutProvider, built without other
 * services.
 */
package com.vungle.warren;

import com.vungle.warren.utility.ConcurrencyTimeoutProvider;
import com.vungle.warren.utility.TimeoutProvider;

class TimeoutProviderFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    TimeoutProviderFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public TimeoutProvider create() {
        return new ConcurrencyTimeoutProvider();
    }
}
