/*
 * Typed service factory that gives the locator a new AppSession, built without looking up any
 * other service.
 */
package com.vungle.warren;

import com.vungle.warren.utility.AppSession;

class AppSessionFactory extends ServiceLocator.ServiceFactory<AppSession> {
    final ServiceLocator locator;

    AppSessionFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    AppSession create() {
        return new AppSession();
    }
}
