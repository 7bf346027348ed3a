package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.util.concurrent.ExecutorService;

/**
 * Moves each ad event onto the given executor; with a null callback, every event is dropped.
 */
class CallbackExecutor implements PlayAdCallback {
    final PlayAdCallback callback;
    private final ExecutorService executor;

    public CallbackExecutor(ExecutorService executorService, PlayAdCallback playAdCallback) {
        callback = playAdCallback;
        executor = executorService;
    }

    @Override
    public void onAdStart(String str) {
        if (callback != null) {
            executor.execute(new AdStartTask(this, str));
        }
    }

    @Override
    public void onAdViewed(String str) {
        if (callback != null) {
            // onAdViewed is delivered through a PlacementCompleteTask.
            executor.execute(new PlacementCompleteTask(this, str));
        }
    }

    @Override
    public void onAdEnd(String str) {
        if (callback != null) {
            executor.execute(new AdEndTask(this, str));
        }
    }

    @Override
    public void onAdClick(String str) {
        if (callback != null) {
            executor.execute(new AdClickTask(this, str));
        }
    }

    @Override
    public void onAdLeftApplication(String str) {
        if (callback != null) {
            executor.execute(new AdLeftAppTask(this, str));
        }
    }

    @Override
    public void onAdRewarded(String str) {
        if (callback != null) {
            // onAdRewarded is delivered through a CloseTask.
            executor.execute(new CloseTask(this, str));
        }
    }

    @Override
    public void onAdEndDetailed(String str, boolean z, boolean z2) {
        if (callback != null) {
            executor.execute(new PlayStateTask(this, str, z, z2));
        }
    }

    @Override
    public void onError(String str, VungleException vungleException) {
        if (callback != null) {
            executor.execute(new AdErrorTask(this, str, vungleException));
        }
    }
}
