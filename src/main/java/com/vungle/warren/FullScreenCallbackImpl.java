/*
 * Receives the result of building the full-screen ad view and presenter for an ad activity. On
 * failure it reports error code 10 for the activity's placement and closes the activity. On
 * success it stores the presenter, attaches the view with the saved state, and runs a start that
 * was requested before the presenter existed.
 */
package com.vungle.warren;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.ui.contract.AdContract;

class FullScreenCallbackImpl implements PresentationFactory.FullScreenCallback {
    final AdActivity activity;

    FullScreenCallbackImpl(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public void onFullScreenResult(@Nullable Pair<AdContract.AdView, AdContract.AdvertisementPresenter> pair, @Nullable VungleException vungleException) {
        if (pair == null || vungleException != null) {
            activity.presentationFactory = null;
            activity.deliverError(10, activity.placementId);
            activity.finish();
            return;
        }
        activity.presenter = pair.second;
        activity.presenter.setEventListener(AdActivity.eventListener);
        activity.presenter.attach(pair.first, activity.savedState);
        // getAndSet(false) consumes the pending flag, so a start that was waiting runs at most
        // once.
        if (activity.pendingStart.getAndSet(false)) {
            activity.start();
        }
    }
}
