/*
 * Supplies a new RuntimeValues holder built without dependencies; the AdLoader, CleverCache, job
 * runner and presentation factories all take it from the locator.
 */
package com.vungle.warren;

class RuntimeValuesFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    RuntimeValuesFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public RuntimeValues create() {
        return new RuntimeValues();
    }
}
