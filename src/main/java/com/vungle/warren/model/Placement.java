/*
 * Placement record read by Gson from the config's placements array and stored by Repository, which
 * sets its valid flag.
 */
package com.vungle.warren.model;

import com.google.gson.annotations.SerializedName;
import com.vungle.warren.AdConfig;

/**
 * A placement as the config answer names it; valid while the latest config lists it.
 */
public class Placement {
    @SerializedName("reference_id")
    String id;
    @SerializedName("is_auto_cached")
    boolean autoCached;
    @SerializedName("ad_size")
    AdConfig.AdSize adSize;
    @SerializedName("placement_ad_type")
    int placementAdType;
    /**
     * Not mapped from the config; Repository.savePlacements sets it.
     */
    boolean valid;

    Placement() {
    }

    public AdConfig.AdSize getAdSize() {
        // A config entry without ad_size gives DEFAULT rather than null.
        return adSize == null ? AdConfig.AdSize.DEFAULT : adSize;
    }

    public String getId() {
        return id;
    }

    public int getPlacementAdType() {
        return placementAdType;
    }

    public boolean isAutoCached() {
        return autoCached;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
