/*
 * Lets the UI layer set the ad activity's screen orientation through the OrientationDelegate
 * interface by passing the value unchanged to setRequestedOrientation.
 */
package com.vungle.warren;

import com.vungle.warren.ui.OrientationDelegate;

class AdActivityOrientationDelegate implements OrientationDelegate {
    final AdActivity activity;

    AdActivityOrientationDelegate(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public void setOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
