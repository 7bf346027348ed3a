package com.vungle.warren.network;

import java.io.IOException;

public interface Call<T> {
    /** Sends the request and answers the callback on OkHttp's thread. */
    void enqueue(Callback<T> callback);

    /**
     * Blocks the calling thread until the answer is read and parsed.
     */
    Response<T> execute() throws IOException;
}
