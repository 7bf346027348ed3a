package com.vungle.warren;

class CloseTask
    implements Runnable
{

    final N callbackWrapper;
    final String placementId;

    CloseTask(N n, String s1)
    {
        callbackWrapper = n;
        placementId = s1;
    }

    @Override
    public void run()
    {
        // Forwards the close event for the placement unchanged.
        callbackWrapper.a.g(placementId);
    }
}
