/*
 * Decides whether a play request for one placement may go ahead. It rejects busy, unknown or
 * banner-sized placements, looks up a valid stored ad, and marks an unplayable READY ad as ERROR.
 * It then either sends a will-play report, whose ReportCallback makes the final choice, or itself
 * chooses between an error and Vungle.renderAd. Each failure goes to Vungle.onPlayError with a
 * VungleException code and the caller's PlayAdCallback.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.persistence.DatabaseHelper;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.Executors;

final class PlayAdRunnable
    implements Runnable
{

    final AdLoader adLoader;
    final AdConfig adConfig;
    final PlayAdCallback playAdCallback;
    final String placementId;
    final Repository repository;
    final VungleApiClient apiClient;
    final Executors executors;

    PlayAdRunnable(String placementId, AdLoader adLoader, PlayAdCallback playAdCallback, Repository repository, AdConfig adConfig, 
            VungleApiClient apiClient, Executors executors)
    {
        this.placementId = placementId;
        this.adLoader = adLoader;
        this.playAdCallback = playAdCallback;
        this.repository = repository;
        this.adConfig = adConfig;
        this.apiClient = apiClient;
        this.executors = executors;
    }

    @Override
    public void run()
    {
        // Rejects with error 8 when a play is already marked for this placement or the loader
        // reports a load of it as running.
        if (!Boolean.TRUE.equals(Vungle._instance.playOperations.get(placementId)) && !adLoader.isLoading(placementId))
        {
            // A placement missing from the repository ends the run with code 13.
            Placement placement = repository.load(placementId, Placement.class).get();
            if (placement == null)
            {
                Vungle.onPlayError(placementId, playAdCallback, new VungleException(13));
                return;
            }
            // Banner-sized placements are refused with code 28 before any ad lookup.
            if (AdConfig.AdSize.isBannerAdSize(placement.getAdSize()))
            {
                Vungle.onPlayError(placementId, playAdCallback, new VungleException(28));
                return;
            }
            Advertisement advertisement = repository.findValidAdvertisementForPlacement(placementId).get();
            boolean adUnavailable = false;
            try
            {
                if (!Vungle.canPlayAd(advertisement))
                {
                    // An unplayable ad that is READY is stored as ERROR and, if the placement
                    // is auto-cached, a fresh load is queued right away.
                    if (advertisement != null && advertisement.getState() == Advertisement.READY)
                    {
                        repository.saveAndApplyState(advertisement, placementId, Advertisement.ERROR);
                        if (placement.isAutoCached())
                        {
                            adLoader.loadAutoCached(placement, 0L);
                        }
                    }
                    // Set for every unplayable ad, READY or not, so the direct path below reports
                    // code 1 instead of rendering.
                    adUnavailable = true;
                } else
                {
                    // Only a playable ad is given the caller's AdConfig and saved, so the stored
                    // copy carries the settings used for this play.
                    advertisement.setAdConfig(adConfig);
                    repository.save(advertisement);
                }
            }
            catch (DatabaseHelper.DBException e)
            {
                // A failure in either database write aborts with code 26, before any report or
                // render.
                Vungle.onPlayError(placementId, playAdCallback, new VungleException(26));
                return;
            }
            // Without a context the run returns silently, and the callback hears nothing.
            if (Vungle._instance.context == null)
            {
                return;
            }
            if (apiClient.isWillPlayAdEnabled())
            {
                // When the ad is unavailable, an empty string is sent as the ad id, so
                // advertisement is not dereferenced; the choice to render or fail is then left to
                // ReportCallback once the request ends.
                apiClient.willPlayAd(placement.getId(), placement.isAutoCached(), adUnavailable ? "" : advertisement.getId()).enqueue(new ReportCallback(this, adUnavailable, placement, advertisement));
                return;
            }
            if (adUnavailable)
            {
                Vungle.onPlayError(placementId, playAdCallback, new VungleException(1));
                return;
            } else
            {
                Vungle.renderAd(placementId, playAdCallback, placement, advertisement);
                return;
            }
        }
        Vungle.onPlayError(placementId, playAdCallback, new VungleException(8));
    }
}
