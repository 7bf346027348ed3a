/*
 * Runnable that, when run, reports the placement id to onAdViewed on the callback held by the
 * given CallbackExecutor.
 */
package com.vungle.warren;

class PlacementCompleteTask
    implements Runnable
{

    final CallbackExecutor callbackWrapper;
    final String placementId;

    PlacementCompleteTask(CallbackExecutor callbackExecutor, String placementId)
    {
        callbackWrapper = callbackExecutor;
        this.placementId = placementId;
    }

    @Override
    public void run()
    {
        callbackWrapper.callback.onAdViewed(placementId);
    }
}
