package com.vungle.warren;

import com.vungle.warren.omsdk.OMTracker;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobRunner;

/**
 * Gathers seven services from the locator into one presentation factory.
 */
class PresentationFactoryProvider extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    PresentationFactoryProvider(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public PresentationFactory create() {
        return new AdvertisementPresentationFactory((AdLoader) locator.getService(AdLoader.class), (VungleStaticApi) locator.getService(VungleStaticApi.class), (Repository) locator.getService(Repository.class), (VungleApiClient) locator.getService(VungleApiClient.class), (JobRunner) locator.getService(JobRunner.class), (RuntimeValues) locator.getService(RuntimeValues.class), (OMTracker.Factory) locator.getService(OMTracker.Factory.class));
    }

    @Override
    boolean isSingleton() {
        return false;
    }
}
