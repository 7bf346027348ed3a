/*
 * Wraps one OkHttp call and turns its answer into a Response holding a parsed JSON object, for
 * blocking execute and for asynchronous enqueue.
 */
package com.vungle.warren.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * One OkHttp call whose answer is read as a JSON object.
 */
public class OkHttpCall implements Call<JsonObject> {
    private final okhttp3.Call rawCall;

    public OkHttpCall(okhttp3.Call rawCall) {
        this.rawCall = rawCall;
    }

    @Override
    public void enqueue(final Callback<JsonObject> callback) {
        // Transport failures go to onFailure; any HTTP answer, error status included, goes to
        // onResponse with a possibly null body.
        rawCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(OkHttpCall.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                callback.onResponse(OkHttpCall.this, parse(response));
            }
        });
    }

    @Override
    public Response<JsonObject> execute() throws IOException {
        return parse(rawCall.execute());
    }

    /**
     * The body is always closed, which releases the connection. A non-2xx status, a missing or
     * unreadable body, or JSON that is not an object (getAsJsonObject throws
     * IllegalStateException) leaves the body null instead of throwing.
     */
    private static Response<JsonObject> parse(okhttp3.Response raw) {
        JsonObject body = null;
        try (ResponseBody rawBody = raw.body()) {
            if (raw.isSuccessful() && rawBody != null) {
                body = JsonParser.parseString(rawBody.string()).getAsJsonObject();
            }
        } catch (IOException | JsonParseException | IllegalStateException e) {
            body = null;
        }
        return new Response<>(raw, body);
    }
}
