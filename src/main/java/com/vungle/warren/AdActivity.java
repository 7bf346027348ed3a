/*
 * Full-screen activity that reads the placement id from its intent and listens for stop-command
 * broadcasts while alive. It asks the PresentationFactory from the ServiceLocator to build the
 * ad's view and presenter, and the result arrives through FullScreenCallbackImpl. Because the
 * presenter comes later, onResume either starts it or sets pendingStart. Errors go to the static
 * eventListener as an "error" event.
 */
package com.vungle.warren;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.vungle.warren.ui.contract.AdContract;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hosts a full-screen ad.
 */
public class AdActivity extends Activity {
    static final String PLACEMENT_EXTRA = "placement";
    /** Broadcast action of the stop commands ("command" extra). */
    public static final String ACTION_BROADCAST = "com.vungle.warren.AdActivity.COMMAND";
    /**
     * Static, so every AdActivity instance shares it and it outlives any one of them.
     */
    static AdContract.AdvertisementPresenter.EventListener eventListener;
    PresentationFactory presentationFactory;
    AdContract.AdvertisementPresenter presenter;
    String placementId;
    Bundle savedState;
    /**
     * Set when onResume ran before a presenter was attached.
     */
    final AtomicBoolean pendingStart = new AtomicBoolean(false);
    private AdActivityStopReceiver stopReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placementId = getIntent().getStringExtra(PLACEMENT_EXTRA);
        savedState = savedInstanceState;
        stopReceiver = new AdActivityStopReceiver(this);
        // Not exported, so only broadcasts from this app reach the receiver; onDestroy unregisters
        // it.
        registerReceiver(stopReceiver, new IntentFilter(ACTION_BROADCAST), Context.RECEIVER_NOT_EXPORTED);
        presentationFactory = ServiceLocator.getInstance(this).getService(PresentationFactory.class);
        presentationFactory.getFullScreenAdPresentation(this, placementId, new AdActivityCloseDelegate(this),
                new AdActivityOrientationDelegate(this), savedState, new FullScreenCallbackImpl(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until the presenter is attached, the start waits for it.
        if (presenter == null) {
            pendingStart.set(true);
        } else {
            start();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    void deliverError(int code, String placementId) {
        if (eventListener != null) {
            // The code is sent as a decimal string; for example, 10 becomes "10".
            eventListener.onNext("error", String.valueOf(code), placementId);
        }
    }

    /**
     * presenter must be non-null here; onResume calls this only after checking that.
     */
    void start() {
        presenter.start();
    }
}
