package com.vungle.warren;

import com.vungle.warren.analytics.VungleAnalytics;
import com.vungle.warren.log.LogManager;
import com.vungle.warren.persistence.Designer;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobCreator;
import com.vungle.warren.tasks.VungleJobCreator;

/**
 * Builds the job creator; each call also builds a new analytics object over the API client.
 */
class JobCreatorFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    JobCreatorFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public JobCreator create() {
        return new VungleJobCreator((Repository) locator.getService(Repository.class), (Designer) locator.getService(Designer.class), (VungleApiClient) locator.getService(VungleApiClient.class), new VungleAnalytics((VungleApiClient) locator.getService(VungleApiClient.class)), ServiceLocator.reconfigCall, (AdLoader) locator.getService(AdLoader.class), ServiceLocator.vungleStaticApi, (LogManager) locator.getService(LogManager.class));
    }
}
