// Stand-in for Google Mobile Ads' ad request: test devices and test mode.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    final List<String> testDevices;
    final boolean testMode;

    public AdRequest(List<String> testDevices, boolean testMode) {
        this.testDevices = new ArrayList<>(testDevices);
        this.testMode = testMode;
    }
}
