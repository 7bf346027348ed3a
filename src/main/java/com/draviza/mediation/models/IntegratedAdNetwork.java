package com.draviza.mediation.models;

/** One network whose adapter is present, as the ad-session request lists it. */
public class IntegratedAdNetwork {
    public int adNetworkID;
    /**
     * Adapters that don't override getSdkVersion report an empty string here.
     */
    public String sdkVersion;

    public IntegratedAdNetwork(int adNetworkID, String sdkVersion) {
        this.adNetworkID = adNetworkID;
        this.sdkVersion = sdkVersion;
    }
}
