/*
 * Typed factory that hands the locator a new OMTracker.Factory built with no arguments;
 * PresentationFactoryProvider passes it on to the presentation factory.
 */
package com.vungle.warren;

import com.vungle.warren.omsdk.OMTracker;

class OMTrackerFactoryProvider extends ServiceLocator.ServiceFactory<OMTracker.Factory> {
    final ServiceLocator locator;

    OMTrackerFactoryProvider(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public OMTracker.Factory create() {
        return new OMTracker.Factory();
    }
}
