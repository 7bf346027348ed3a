/*
 * Stored ad record, kept as JSON by Repository; its state and placement id also fill the table
 * columns used to find playable ads.
 */
package com.vungle.warren.model;

import com.google.gson.annotations.SerializedName;
import com.vungle.warren.AdConfig;

/**
 * A loaded ad for one placement: its state (0 new, 1 ready, 2 viewed, 3 done, 4 error), its expiry
 * time (ms) and the play options stored with it.
 */
public class Advertisement {
    public static final int NEW = 0;
    public static final int READY = 1;
    public static final int DONE = 3;
    public static final int ERROR = 4;
    String id;
    String placementId;
    int state;
    @SerializedName("expiry")
    long expireTime;
    AdConfig adConfig = new AdConfig();

    /**
     * No-argument constructor for Gson, which fills the fields from stored JSON.
     */
    Advertisement() {
    }

    public Advertisement(String id, long expireTime) {
        this.id = id;
        this.expireTime = expireTime;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public boolean hasExpired() {
        // Compares epoch milliseconds: an expiry of 1000 with the clock at 1500 has expired, while
        // equal values do not.
        return expireTime < System.currentTimeMillis();
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementAndState(String placementId, int state) {
        this.placementId = placementId;
        this.state = state;
    }
}
