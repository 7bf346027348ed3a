package com.vungle.warren;

class CloseTask
    implements Runnable
{

    final CallbackExecutor callbackWrapper;
    final String placementId;

    CloseTask(CallbackExecutor n, String s1)
    {
        callbackWrapper = n;
        placementId = s1;
    }

    @Override
    public void run()
    {
        // Forwards the close event for the placement unchanged.
        callbackWrapper.callback.onAdRewarded(placementId);
    }
}
