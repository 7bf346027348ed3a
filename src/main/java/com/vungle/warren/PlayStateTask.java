package com.vungle.warren;

class PlayStateTask
    implements Runnable
{

    final boolean completed;
    final String placementId;
    final CallbackExecutor callbackWrapper;
    final boolean clicked;

    PlayStateTask(CallbackExecutor n, String s1, boolean flag, boolean flag1)
    {
        callbackWrapper = n;
        placementId = s1;
        completed = flag;
        clicked = flag1;
    }

    @Override
    public void run()
    {
        // Reports completion and click state together for the placement.
        callbackWrapper.callback.onAdEndDetailed(placementId, completed, clicked);
    }
}
