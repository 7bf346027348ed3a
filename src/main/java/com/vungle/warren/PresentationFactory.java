package com.vungle.warren;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.ui.CloseDelegate;
import com.vungle.warren.ui.OrientationDelegate;
import com.vungle.warren.ui.contract.AdContract;

/**
 * Builds the view and presenter that render an ad.
 */
public interface PresentationFactory {
    /** Builds the full-screen view and presenter of the placement's ad; the result comes later on the main looper. */
    void getFullScreenAdPresentation(Context context, String placementId, CloseDelegate closeDelegate, OrientationDelegate orientationDelegate, @Nullable Bundle savedState, FullScreenCallback callback);

    interface FullScreenCallback {
        /**
         * AdvertisementPresentationFactory sets exactly one of the two. Check vungleException
         * before using the pair, which is null on error.
         */
        void onFullScreenResult(@Nullable Pair<AdContract.AdView, AdContract.AdvertisementPresenter> pair, @Nullable VungleException vungleException);
    }
}
