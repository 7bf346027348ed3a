/*
 * Typed factory that creates the OMInjector from the locator's Android context, with no other
 * service.
 */
package com.vungle.warren;

import com.vungle.warren.omsdk.OMInjector;

class OMInjectorFactory extends ServiceLocator.ServiceFactory<OMInjector> {
    final ServiceLocator locator;

    OMInjectorFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public OMInjector create() {
        return new OMInjector(locator.context);
    }
}
