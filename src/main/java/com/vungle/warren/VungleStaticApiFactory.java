/*
 * Returns the static ServiceLocator.vungleStaticApi instead of building a new object;
 * JobCreatorFactory reads the same field directly.
 */
package com.vungle.warren;

class VungleStaticApiFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    VungleStaticApiFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public VungleStaticApi create() {
        return ServiceLocator.vungleStaticApi;
    }
}
