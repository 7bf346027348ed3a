/*
 * Runnable that walks the given placements in list order and asks the AdLoader to load each
 * auto-cached one; other placements are skipped, and an empty list does nothing.
 */
package com.vungle.warren;

import com.vungle.warren.model.Placement;

import java.util.List;

class PlacementLoadTask
    implements Runnable
{

    final AdLoader adLoader;
    final List<Placement> placements;
    final Vungle vungle;

    PlacementLoadTask(Vungle vungle, List<Placement> placements, AdLoader adLoader)
    {
        this.vungle = vungle;
        this.placements = placements;
        this.adLoader = adLoader;
    }

    @Override
    public void run()
    {
        for (Placement placement : placements)
        {
            // Only auto-cached placements are queued, each with zero delay.
            if (placement.isAutoCached())
            {
                adLoader.loadAutoCached(placement, 0L);
            }
        }
    }
}
