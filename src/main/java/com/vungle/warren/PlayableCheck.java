/*
 * Answers, on whatever thread calls it, whether the placement can play now. It requires
 * initialized Vungle, a valid stored placement, a valid stored ad and a matching ad size, then
 * leaves the answer to Vungle.canPlayAd. Any failed check returns false.
 */
package com.vungle.warren;

import android.content.Context;
import android.util.Log;

import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.persistence.Repository;

import java.util.concurrent.Callable;

final class PlayableCheck
    implements Callable<Boolean>
{

    final Context context;
    final String placementId;

    PlayableCheck(Context context, String placementId)
    {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public Boolean call()
    {
        if (!Vungle.isInitialized())
        {
            Log.e(Vungle.TAG, "Vungle is not initialized");
            return false;
        }
        // The Repository is fetched from the ServiceLocator for this context on each call.
        Repository repository = ServiceLocator.getInstance(context).getService(Repository.class);
        Placement placement = repository.load(placementId, Placement.class).get();
        // Only valid placements are checked further.
        if (placement != null && placement.isValid())
        {
            Advertisement advertisement = repository.findValidAdvertisementForPlacement(placementId).get();
            if (advertisement == null)
            {
                return false;
            }
            // Placements whose ad type is 1 never qualify; otherwise size must be default or match the
            // stored ad's size.
            if (placement.getPlacementAdType() != 1 && (AdConfig.AdSize.isDefaultAdSize(placement.getAdSize()) || placement.getAdSize().equals(advertisement.getAdConfig().getAdSize())))
            {
                // For example, a placement with the default size qualifies whatever size the
                // stored ad's config has, leaving canPlayAd to decide.
                return Vungle.canPlayAd(advertisement);
            }
        }
        return false;
    }
}
