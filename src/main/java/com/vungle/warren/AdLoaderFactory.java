package com.vungle.warren;

import com.vungle.warren.downloader.Downloader;
import com.vungle.warren.omsdk.OMInjector;
import com.vungle.warren.persistence.CacheManager;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.Executors;

/**
 * Builds the AdLoader from ten services in the locator.
 */
class AdLoaderFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    AdLoaderFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public AdLoader create() {
        AdLoader adLoader = new AdLoader((Executors) locator.getService(Executors.class), (Repository) locator.getService(Repository.class), (VungleApiClient) locator.getService(VungleApiClient.class), (CacheManager) locator.getService(CacheManager.class), (Downloader) locator.getService(Downloader.class), (RuntimeValues) locator.getService(RuntimeValues.class), (VungleStaticApi) locator.getService(VungleStaticApi.class), (NetworkGate) locator.getService(NetworkGate.class), (OperationQueue) locator.getService(OperationQueue.class), (OMInjector) locator.getService(OMInjector.class));
        return adLoader;
    }
}
