/*
 * Adapts the ad activity to the CloseDelegate interface, so a close request from the UI layer
 * finishes that activity.
 */
package com.vungle.warren;

import com.vungle.warren.ui.CloseDelegate;

class AdActivityCloseDelegate implements CloseDelegate {
    final AdActivity activity;

    AdActivityCloseDelegate(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public void close() {
        activity.finish();
    }
}
