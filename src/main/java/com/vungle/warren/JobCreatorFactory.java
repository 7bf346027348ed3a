/*
 * Builds a VungleJobCreator from locator services plus two static ServiceLocator fields,
 * reconfigCall and vungleStaticApi, which are read directly instead of being looked up. The API
 * client is fetched twice: once passed as is and once wrapped in a new VungleAnalytics.
 */
package com.vungle.warren;

import com.vungle.warren.analytics.VungleAnalytics;
import com.vungle.warren.log.LogManager;
import com.vungle.warren.persistence.Designer;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobCreator;
import com.vungle.warren.tasks.VungleJobCreator;

class JobCreatorFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    JobCreatorFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    public JobCreator create() {
        return new VungleJobCreator(locator.getService(Repository.class), locator.getService(Designer.class), locator.getService(VungleApiClient.class), new VungleAnalytics(locator.getService(VungleApiClient.class)), ServiceLocator.reconfigCall, locator.getService(AdLoader.class), ServiceLocator.vungleStaticApi, locator.getService(LogManager.class));
    }
}
