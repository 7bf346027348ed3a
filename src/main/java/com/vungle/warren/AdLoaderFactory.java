/*
 * Builds the AdLoader from ten services fetched from the locator: executors, repository, API
 * client, cache manager, downloader, runtime values, static API, network gate, operation queue and
 * OM injector.
 */
package com.vungle.warren;

import com.vungle.warren.downloader.Downloader;
import com.vungle.warren.omsdk.OMInjector;
import com.vungle.warren.persistence.CacheManager;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.Executors;

class AdLoaderFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    AdLoaderFactory(ServiceLocator serviceLocator) {
        // Java's qualified superclass constructor call: ServiceFactory is an inner class of
        // ServiceLocator, so each factory must be bound to an enclosing locator instance.
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public AdLoader create() {
        return new AdLoader(locator.getService(Executors.class), locator.getService(Repository.class), locator.getService(VungleApiClient.class), locator.getService(CacheManager.class), locator.getService(Downloader.class), locator.getService(RuntimeValues.class), locator.getService(VungleStaticApi.class), locator.getService(NetworkGate.class), locator.getService(OperationQueue.class), locator.getService(OMInjector.class));
    }
}
