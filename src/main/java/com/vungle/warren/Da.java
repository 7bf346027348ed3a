package com.vungle.warren;

import com.google.gson.JsonObject;
import com.vungle.warren.network.Response;

/**
 * Handles the will-play-ad answer on the background executor.
 */
class Da implements Runnable {
    final ReportCallback callback;
    final Response<JsonObject> response;

    Da(ReportCallback callback, Response<JsonObject> response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        new PlayErrorOrRenderTask(callback).run();
    }
}
