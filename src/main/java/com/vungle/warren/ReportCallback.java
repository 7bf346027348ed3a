/*
 * Network callback for the will-play report. It keeps PlayAdRunnable's decision: the placement,
 * the ad and whether the ad was unavailable. On either outcome it moves the follow-up work onto
 * the background executor instead of running it on the callback's thread.
 */
package com.vungle.warren;

import com.google.gson.JsonObject;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.network.Call;
import com.vungle.warren.network.Callback;
import com.vungle.warren.network.Response;

class ReportCallback
    implements Callback<JsonObject>
{

    final Advertisement advertisement;
    final boolean adUnavailable;
    final Placement placement;
    final PlayAdRunnable playAdRunnable;

    ReportCallback(PlayAdRunnable playAdRunnable, boolean adUnavailable, Placement placement, Advertisement advertisement)
    {
        this.playAdRunnable = playAdRunnable;
        this.adUnavailable = adUnavailable;
        this.placement = placement;
        this.advertisement = advertisement;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable)
    {
        // A failed report does not block the play: PlayErrorOrRenderTask still renders the ad or
        // reports code 1, according to the stored flag.
        playAdRunnable.executors.getBackgroundExecutor().execute(new PlayErrorOrRenderTask(this));
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        // Success handling, including the response, runs on the background executor via ReportResponseTask.
        playAdRunnable.executors.getBackgroundExecutor().execute(new ReportResponseTask(this, response));
    }
}
