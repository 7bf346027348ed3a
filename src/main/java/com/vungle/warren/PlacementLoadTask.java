package com.vungle.warren;

import com.vungle.warren.model.Placement;

import java.util.List;

class PlacementLoadTask
    implements Runnable
{

    final AdLoader adLoader;
    final List placements;
    final Vungle vungle;

    PlacementLoadTask(Vungle vungle, List list, AdLoader adloader)
    {
        this.vungle = vungle;
        placements = list;
        adLoader = adloader;
    }

    @Override
    public void run()
    {
        // Raw list cast; a non-Placement element throws ClassCastException partway through.
        for (Placement placement : (List<Placement>) placements)
        {
            // Only placements passing f() are queued, each with zero delay.
            if (placement.f())
            {
                adLoader.a(placement, 0L);
            }
        }
    }
}
