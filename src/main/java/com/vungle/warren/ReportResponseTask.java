/*
 * Reads callback.playAdRunnable for the placement, config, repository and play callback. A missing
 * body or a missing "ad" hands off to PlayErrorOrRenderTask. Otherwise the new ad takes the play's
 * AdConfig, is saved as READY, and renders. A database failure reports code 26 through
 * Vungle.onPlayError instead of rendering.
 */
package com.vungle.warren;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.network.Response;
import com.vungle.warren.persistence.DatabaseHelper;

/**
 * Handles the will-play-ad answer on the background executor: an "ad" in it is stored ready and
 * played in place of the old one; otherwise PlayErrorOrRenderTask decides.
 */
class ReportResponseTask implements Runnable {
    final ReportCallback callback;
    final Response<JsonObject> response;

    ReportResponseTask(ReportCallback callback, Response<JsonObject> response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        JsonObject body = response.body();
        if (body == null || !body.has("ad")) {
            new PlayErrorOrRenderTask(callback).run();
            return;
        }
        PlayAdRunnable play = callback.playAdRunnable;
        Advertisement advertisement = new Gson().fromJson(body.get("ad"), Advertisement.class);
        // Set before saving and rendering, so the new ad carries this play's options.
        advertisement.setAdConfig(play.adConfig);
        try {
            play.repository.saveAndApplyState(advertisement, play.placementId, Advertisement.READY);
        } catch (DatabaseHelper.DBException e) {
            Vungle.onPlayError(play.placementId, play.playAdCallback, new VungleException(26));
            // Returning here keeps a failed save from also rendering the ad.
            return;
        }
        Vungle.renderAd(play.placementId, play.playAdCallback, callback.placement, advertisement);
    }
}
