package com.vungle.warren.network;

/**
 * An HTTP answer with its parsed body (null when the status is not 2xx or the body is not JSON).
 */
public class Response<T> {
    private final okhttp3.Response rawResponse;
    private final T body;

    Response(okhttp3.Response rawResponse, T body) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    public int code() {
        // Available even when body() is null, for example when logging a failed call.
        return rawResponse.code();
    }

    public T body() {
        return body;
    }
}
