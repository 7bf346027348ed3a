package com.draviza.mediation.models;

import com.draviza.mediation.constants.PlaceholderName;

/** A request held while a network manager is still starting. */
public class PendingNetworkRequest {
    /**
     * Set when a requestAd has to wait. placeholderName holds the argument to replay.
     */
    public boolean isPending = false;
    public PlaceholderName placeholderName;
}
