package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/**
 * AdLoader.finish calls the one-argument form for code 0, and the other otherwise.
 */
public interface LoadAdCallback {
    /** The ad of the placement is loaded. */
    void a(String placementId);

    /** Loading failed. */
    void a(String placementId, VungleException exception);
}
