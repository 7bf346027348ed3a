/*
 * Runnable that forwards the placement id, with its completed and clicked flags in that order, to
 * onAdEndDetailed on the callback held by the given CallbackExecutor.
 */
package com.vungle.warren;

class PlayStateTask
    implements Runnable
{

    final boolean completed;
    final String placementId;
    final CallbackExecutor callbackWrapper;
    final boolean clicked;

    PlayStateTask(CallbackExecutor callbackExecutor, String placementId, boolean completed, boolean clicked)
    {
        callbackWrapper = callbackExecutor;
        this.placementId = placementId;
        this.completed = completed;
        this.clicked = clicked;
    }

    @Override
    public void run()
    {
        callbackWrapper.callback.onAdEndDetailed(placementId, completed, clicked);
    }
}
