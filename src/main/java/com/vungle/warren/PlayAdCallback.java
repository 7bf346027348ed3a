/*
 * Listener a publisher passes when playing an ad. It is told of each stage by placement id: start,
 * view, click, leaving the app, reward, end and errors.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdViewed(String placementId);

    void onAdEnd(String placementId);

    void onAdClick(String placementId);

    void onAdLeftApplication(String placementId);

    void onAdRewarded(String placementId);

    void onAdEndDetailed(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, VungleException exception);
}
