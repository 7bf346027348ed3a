/*
 * Finishes a play after the will-play report, using the values captured in the ReportCallback. It
 * reports code 1 through Vungle.onPlayError when no ad was available, and otherwise renders the
 * placement's ad.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

class PlayErrorOrRenderTask
    implements Runnable
{

    final ReportCallback callback;

    PlayErrorOrRenderTask(ReportCallback reportCallback)
    {
        callback = reportCallback;
    }

    @Override
    public void run()
    {
        if (callback.adUnavailable)
        {
            Vungle.onPlayError(callback.playAdRunnable.placementId, callback.playAdRunnable.playAdCallback, new VungleException(1));
            return;
        } else
        {
            Vungle.renderAd(callback.playAdRunnable.placementId, callback.playAdRunnable.playAdCallback, callback.placement, callback.advertisement);
            return;
        }
    }
}
