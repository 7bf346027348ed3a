package com.draviza.mediation.net;

import com.draviza.mediation.constants.AdFormat;

/** Takes the answers of the mediation server, and its errors. */
public interface ErrorCallback {
    void onAdSessionResponse(String json, String eventStatsJson);

    void onEventStatsResponse(String response, String eventStatsJson);

    /**
     * The RTB answer for the format and scene that were passed to requestRtbSequence.
     */
    void handleResponse(String response, AdFormat adFormat, int sceneIndex);

    void onError(String error);
}
