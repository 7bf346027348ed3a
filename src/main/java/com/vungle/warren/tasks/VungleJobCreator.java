/*
 * Maps job tags to Job instances; only ReconfigJob's tag is known, and its jobs get the
 * ReconfigCall stored at construction.
 */
package com.vungle.warren.tasks;

import com.vungle.warren.AdLoader;
import com.vungle.warren.VungleApiClient;
import com.vungle.warren.VungleStaticApi;
import com.vungle.warren.analytics.VungleAnalytics;
import com.vungle.warren.log.LogManager;
import com.vungle.warren.persistence.Designer;
import com.vungle.warren.persistence.Repository;

/**
 * Builds the SDK's jobs by tag.
 */
public class VungleJobCreator implements JobCreator {
    private final ReconfigJob.ReconfigCall reconfigCall;

    public VungleJobCreator(Repository repository, Designer designer, VungleApiClient apiClient, VungleAnalytics analytics, ReconfigJob.ReconfigCall reconfigCall, AdLoader adLoader, VungleStaticApi staticApi, LogManager logManager) {
        this.reconfigCall = reconfigCall;
    }

    @Override
    public Job create(String tag) {
        // Calling equals on ReconfigJob.TAG lets a null tag fall through to the exception below
        // rather than throw NullPointerException.
        if (ReconfigJob.TAG.equals(tag)) {
            // A new job on each call, so no job state carries over between runs.
            return new ReconfigJob(reconfigCall);
        }
        // Any other tag, null included, fails here.
        throw new IllegalArgumentException("Unknown job tag " + tag);
    }
}
