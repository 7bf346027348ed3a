package com.vungle.warren;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.ui.contract.AdContract;

/**
 * Builds the view and presenter that render an ad.
 */
public interface PresentationFactory {
    interface FullScreenCallback {
        void onFullScreenResult(@Nullable Pair<AdContract.AdView, AdContract.AdvertisementPresenter> pair, @Nullable VungleException vungleException);
    }
}
