/*
 * Runnable that, when run, invokes onAdRewarded with the placement id on the callback held by the
 * given CallbackExecutor.
 */
package com.vungle.warren;

class CloseTask
    implements Runnable
{

    final CallbackExecutor callbackWrapper;
    final String placementId;

    CloseTask(CallbackExecutor callbackExecutor, String placementId)
    {
        callbackWrapper = callbackExecutor;
        this.placementId = placementId;
    }

    @Override
    public void run()
    {
        callbackWrapper.callback.onAdRewarded(placementId);
    }
}
