/*
 * Supplies the locator with a new OperationQueue, constructed without any other service.
 */
package com.vungle.warren;

class AdQueueFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    AdQueueFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public OperationQueue create() {
        return new OperationQueue();
    }
}
