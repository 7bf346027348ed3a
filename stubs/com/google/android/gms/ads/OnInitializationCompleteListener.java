// Stand-in for Google Mobile Ads' initialization callback.
package com.google.android.gms.ads;

public interface OnInitializationCompleteListener {
    /**
     * Gets a success flag here; in Google Mobile Ads it gets an InitializationStatus.
     */
    void onInitializationComplete(boolean success);
}
