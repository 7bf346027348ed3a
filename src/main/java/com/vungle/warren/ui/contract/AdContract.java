package com.vungle.warren.ui.contract;

import android.os.Bundle;

/**
 * The view and presenter pair that renders an ad.
 */
public interface AdContract {
    interface AdView {
    }

    interface AdvertisementPresenter {
        void setEventListener(EventListener eventListener);

        void attach(AdView adView, Bundle savedState);

        void start();

        interface EventListener {
            /**
             * Each event arrives as plain strings, together with the placement it belongs to.
             */
            void onNext(String event, String value, String placementId);
        }
    }
}
