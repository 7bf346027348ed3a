/*
 * Builds an AdvertisementPresentationFactory from seven locator services, among them the AdLoader,
 * the job runner and the OMTracker factory. Of the factories in this package shown here, it alone
 * overrides isSingleton, returning false.
 */
package com.vungle.warren;

import com.vungle.warren.omsdk.OMTracker;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobRunner;

class PresentationFactoryProvider extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    PresentationFactoryProvider(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public PresentationFactory create() {
        return new AdvertisementPresentationFactory(locator.getService(AdLoader.class), locator.getService(VungleStaticApi.class), locator.getService(Repository.class), locator.getService(VungleApiClient.class), locator.getService(JobRunner.class), locator.getService(RuntimeValues.class), locator.getService(OMTracker.Factory.class));
    }

    @Override
    boolean isSingleton() {
        return false;
    }
}
