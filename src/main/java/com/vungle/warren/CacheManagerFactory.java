/*
 * Creates the CacheManager from the locator's Android context, without looking up any other
 * service.
 */
package com.vungle.warren;

import com.vungle.warren.persistence.CacheManager;

class CacheManagerFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    CacheManagerFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public CacheManager create() {
        return new CacheManager(locator.context);
    }
}
