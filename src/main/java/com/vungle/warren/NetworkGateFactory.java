/*
 * Builds a NetworkGate from the repository service and the NetworkProvider instance for the
 * locator's Android context.
 */
package com.vungle.warren;

import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.NetworkProvider;

class NetworkGateFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    NetworkGateFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public NetworkGate create() {
        return new NetworkGate(locator.getService(Repository.class), NetworkProvider.getInstance(locator.context));
    }
}
