// Stand-in for Google Mobile Ads' ad listener: b failed to load, K loaded, L opened, H closed, J clicked.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void b(int errorCode) {
    }

    public void K() {
    }

    public void L() {
    }

    public void H() {
    }

    public void J() {
    }
}
