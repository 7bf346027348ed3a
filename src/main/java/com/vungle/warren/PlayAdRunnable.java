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

    PlayAdRunnable(String s1, AdLoader adloader, PlayAdCallback playadcallback, Repository repository, AdConfig adconfig, 
            VungleApiClient vungleapiclient, Executors executors)
    {
        placementId = s1;
        adLoader = adloader;
        playAdCallback = playadcallback;
        this.repository = repository;
        adConfig = adconfig;
        apiClient = vungleapiclient;
        this.executors = executors;
    }

    @Override
    public void run()
    {
        // Rejects with error 8 when a play is already marked for this placement or the loader
        // reports c(placementId) as true.
        if (!Boolean.TRUE.equals(Vungle._instance.playOperations.get(placementId)) && !adLoader.c(placementId))
        {
            Placement placement = repository.a(placementId, Placement.class).get();
            if (placement == null)
            {
                Vungle.onPlayError(placementId, playAdCallback, new VungleException(13));
                return;
            }
            // Banner placements cannot be played through this path; they fail with error 28.
            if (AdConfig.AdSize.isBannerAdSize(placement.a()))
            {
                Vungle.onPlayError(placementId, playAdCallback, new VungleException(28));
                return;
            }
            Advertisement advertisement = repository.c(placementId).get();
            boolean flag = false;
            try
            {
                if (!Vungle.canPlayAd(advertisement))
                {
                    // An unplayable ad whose s() is 1 is stored with state 4 and, if the placement
                    // passes f(), a fresh load is queued right away.
                    if (advertisement != null && advertisement.s() == Advertisement.READY)
                    {
                        repository.a(advertisement, placementId, Advertisement.ERROR);
                        if (placement.f())
                        {
                            adLoader.a(placement, 0L);
                        }
                    }
                    // Marks the ad unavailable; the error is reported after the server call when
                    // there is one.
                    flag = true;
                } else
                {
                    // Stores the play configuration with the ad before rendering.
                    advertisement.a(adConfig);
                    repository.b(advertisement);
                }
            }
            catch (DatabaseHelper.DBException dbexception)
            {
                Vungle.onPlayError(placementId, playAdCallback, new VungleException(26));
                return;
            }
            // Without a context nothing is reported, with no callback invoked.
            if (Vungle._instance.context == null)
            {
                return;
            }
            if (apiClient.b())
            {
                // When reporting is on, the outcome waits for the server reply; an unavailable ad
                // sends an empty ad id.
                apiClient.a(placement.c(), placement.f(), flag ? "" : advertisement.c()).a(new ReportCallback(this, flag, placement, advertisement));
                return;
            }
            // With reporting off, decide locally: error 1 or render.
            if (flag)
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
