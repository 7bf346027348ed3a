package com.vungle.warren;

import com.vungle.warren.omsdk.OMTracker;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobRunner;

class AdvertisementPresentationFactory implements PresentationFactory {
    private final AdLoader adLoader;
    private final VungleStaticApi vungleStaticApi;
    private final Repository repository;
    private final VungleApiClient apiClient;
    private final JobRunner jobRunner;
    private final RuntimeValues runtimeValues;
    private final OMTracker.Factory omTrackerFactory;

    AdvertisementPresentationFactory(AdLoader adLoader, VungleStaticApi vungleStaticApi, Repository repository, VungleApiClient apiClient, JobRunner jobRunner, RuntimeValues runtimeValues, OMTracker.Factory omTrackerFactory) {
        this.adLoader = adLoader;
        this.vungleStaticApi = vungleStaticApi;
        this.repository = repository;
        this.apiClient = apiClient;
        this.jobRunner = jobRunner;
        this.runtimeValues = runtimeValues;
        this.omTrackerFactory = omTrackerFactory;
    }
}
