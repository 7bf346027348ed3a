/*
 * Wraps a PlayAdCallback so that each event is delivered through an ExecutorService instead of on
 * the caller's thread. Each method packs its arguments into a small Runnable holding this wrapper,
 * and that Runnable calls the wrapped callback when the executor runs it. When the wrapped
 * callback is null, every event is dropped and nothing is queued.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.util.concurrent.ExecutorService;

class CallbackExecutor implements PlayAdCallback {
    /**
     * Package-visible because the queued tasks read it directly when they run.
     */
    final PlayAdCallback callback;
    private final ExecutorService executor;

    public CallbackExecutor(ExecutorService executorService, PlayAdCallback playAdCallback) {
        callback = playAdCallback;
        executor = executorService;
    }

    @Override
    public void onAdStart(String placementId) {
        if (callback != null) {
            executor.execute(new AdStartTask(this, placementId));
        }
    }

    @Override
    public void onAdViewed(String placementId) {
        if (callback != null) {
            executor.execute(new PlacementCompleteTask(this, placementId));
        }
    }

    @Override
    public void onAdEnd(String placementId) {
        if (callback != null) {
            executor.execute(new AdEndTask(this, placementId));
        }
    }

    @Override
    public void onAdClick(String placementId) {
        if (callback != null) {
            executor.execute(new AdClickTask(this, placementId));
        }
    }

    @Override
    public void onAdLeftApplication(String placementId) {
        if (callback != null) {
            executor.execute(new AdLeftAppTask(this, placementId));
        }
    }

    @Override
    public void onAdRewarded(String placementId) {
        if (callback != null) {
            executor.execute(new CloseTask(this, placementId));
        }
    }

    @Override
    public void onAdEndDetailed(String placementId, boolean completed, boolean isCTAClicked) {
        if (callback != null) {
            // Both flags are passed on unchanged together with the placement id.
            executor.execute(new PlayStateTask(this, placementId, completed, isCTAClicked));
        }
    }

    @Override
    public void onError(String placementId, VungleException vungleException) {
        if (callback != null) {
            executor.execute(new AdErrorTask(this, placementId, vungleException));
        }
    }
}
