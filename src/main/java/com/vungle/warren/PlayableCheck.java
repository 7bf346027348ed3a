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

    PlayableCheck(Context context, String s1)
    {
        this.context = context;
        placementId = s1;
    }

    @Override
    public Boolean call()
    {
        // Every failed check reports false rather than throwing.
        if (!Vungle.isInitialized())
        {
            Log.e(Vungle.TAG, "Vungle is not initialized");
            return false;
        }
        Repository repository = ServiceLocator.getInstance(context).getService(Repository.class);
        Placement placement = repository.a(placementId, Placement.class).get();
        // Only placements passing i() are checked further.
        if (placement != null && placement.i())
        {
            Advertisement advertisement = repository.c(placementId).get();
            if (advertisement == null)
            {
                return false;
            }
            // Placements whose d() is 1 never qualify; otherwise size must be default or match the
            // stored ad's size.
            if (placement.d() != 1 && (AdConfig.AdSize.isDefaultAdSize(placement.a()) || placement.a().equals(advertisement.b().b())))
            {
                return Vungle.canPlayAd(advertisement);
            }
        }
        return false;
    }
}
