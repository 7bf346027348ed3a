package com.vungle.warren;

class PlacementCompleteTask
    implements Runnable
{

    final CallbackExecutor callbackWrapper;
    final String placementId;

    PlacementCompleteTask(CallbackExecutor n, String s1)
    {
        callbackWrapper = n;
        placementId = s1;
    }

    @Override
    public void run()
    {
        // Completion is passed through for the placement with no further checks.
        callbackWrapper.callback.onAdViewed(placementId);
    }
}
