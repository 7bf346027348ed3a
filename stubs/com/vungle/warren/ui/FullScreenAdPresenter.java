// Stands in for the Vungle ad renderer's presenter: on start it reports start, then end (played
// through), and closes through its CloseDelegate.
package com.vungle.warren.ui;

import android.os.Bundle;

import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.ui.contract.AdContract;

public class FullScreenAdPresenter implements AdContract.AdvertisementPresenter {
    final Advertisement advertisement;
    final Placement placement;
    final CloseDelegate closeDelegate;
    EventListener eventListener;

    public FullScreenAdPresenter(Advertisement advertisement, Placement placement, CloseDelegate closeDelegate, OrientationDelegate orientationDelegate) {
        this.advertisement = advertisement;
        this.placement = placement;
        this.closeDelegate = closeDelegate;
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void attach(AdContract.AdView adView, Bundle savedState) {
    }

    @Override
    public void start() {
        if (eventListener != null) {
            eventListener.onNext("start", advertisement.getId(), placement.getId());
            eventListener.onNext("end", "true", placement.getId());
        }
        closeDelegate.close();
    }
}
