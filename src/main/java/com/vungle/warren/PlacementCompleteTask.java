package com.vungle.warren;

class PlacementCompleteTask
    implements Runnable
{

    final N callbackWrapper;
    final String placementId;

    PlacementCompleteTask(N n, String s1)
    {
        callbackWrapper = n;
        placementId = s1;
    }

    @Override
    public void run()
    {
        // Completion is passed through for the placement with no further checks.
        callbackWrapper.a.c(placementId);
    }
}
