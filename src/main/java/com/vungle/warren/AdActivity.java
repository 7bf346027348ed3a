package com.vungle.warren;

import android.app.Activity;
import android.os.Bundle;

import com.vungle.warren.ui.contract.AdContract;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hosts a full-screen ad.
 */
public class AdActivity extends Activity {
    static AdContract.AdvertisementPresenter.EventListener eventListener;
    PresentationFactory presentationFactory;
    AdContract.AdvertisementPresenter presenter;
    String placementId;
    Bundle savedState;
    final AtomicBoolean pendingStart = new AtomicBoolean(false);

    void deliverError(int code, String placementId) {
        if (eventListener != null) {
            eventListener.onNext("error", String.valueOf(code), placementId);
        }
    }

    void start() {
    }
}
