/*
 * Builds the full-screen presentation for a placement from stored data. It loads the Placement and
 * a valid Advertisement from the Repository. When both exist, it pairs a FullScreenAdView with a
 * FullScreenAdPresenter; otherwise it reports error code 10. The result is always posted to the
 * main looper, even when it is ready at once, so the callback runs after this method returns. Of
 * the constructor's arguments, only the repository is kept.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;

import com.vungle.warren.omsdk.OMTracker;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobRunner;
import com.vungle.warren.ui.CloseDelegate;
import com.vungle.warren.ui.FullScreenAdPresenter;
import com.vungle.warren.ui.FullScreenAdView;
import com.vungle.warren.ui.OrientationDelegate;
import com.vungle.warren.ui.contract.AdContract;

class AdvertisementPresentationFactory implements PresentationFactory {
    private final Repository repository;

    AdvertisementPresentationFactory(AdLoader adLoader, VungleStaticApi vungleStaticApi, Repository repository, VungleApiClient apiClient, JobRunner jobRunner, RuntimeValues runtimeValues, OMTracker.Factory omTrackerFactory) {
        this.repository = repository;
    }

    @Override
    public void getFullScreenAdPresentation(Context context, String placementId, CloseDelegate closeDelegate, OrientationDelegate orientationDelegate, Bundle savedState, final FullScreenCallback callback) {
        Placement placement = repository.load(placementId, Placement.class).get();
        Advertisement advertisement = repository.findValidAdvertisementForPlacement(placementId).get();
        final Pair<AdContract.AdView, AdContract.AdvertisementPresenter> pair;
        final VungleException exception;
        // A missing placement and a missing ad both give code 10, so the callback cannot tell them
        // apart.
        if (placement == null || advertisement == null) {
            pair = null;
            exception = new VungleException(10);
        } else {
            // The presenter gets the activity's close and orientation delegates, so it can finish
            // or rotate the hosting screen.
            pair = new Pair<>(new FullScreenAdView(context), new FullScreenAdPresenter(advertisement, placement, closeDelegate, orientationDelegate));
            exception = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFullScreenResult(pair, exception);
            }
        });
    }
}
