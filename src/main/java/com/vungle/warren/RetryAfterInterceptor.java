/*
 * Deadlines are stored in the API client's retryAfterTimes map, so every request passing through
 * this interceptor shares them. A stored deadline is checked before sending, and a new one is
 * recorded after a real 429, 500, 502 or 503 response carrying a numeric Retry-After header.
 */
package com.vungle.warren;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Short-circuits requests to a path while a server-sent Retry-After window is open, keyed by the
 * request URL's encoded path.
 */
class RetryAfterInterceptor implements Interceptor {
    final VungleApiClient client;

    RetryAfterInterceptor(VungleApiClient vungleApiClient) {
        client = vungleApiClient;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String pathKey = request.url().encodedPath();
        Long retryTs = this.client.retryAfterTimes.get(pathKey);
        if (retryTs != null) {
            long ts = System.currentTimeMillis();
            // toSeconds truncates, so less than one full second left, for example 800 ms, gives 0
            // and counts as expired.
            long sec = TimeUnit.MILLISECONDS.toSeconds(retryTs - ts);
            if (sec > 0) {
                // The local 500 carries the remaining seconds in its own Retry-After header, and
                // the network is not called.
                return new Response.Builder().request(request).header("Retry-After", String.valueOf(sec)).code(500).protocol(Protocol.HTTP_1_1).message("Server is busy").body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"Error\":\"Retry-After\"}")).build();
            }
            this.client.retryAfterTimes.remove(pathKey);
        }
        Response response = chain.proceed(request);
        if (response != null) {
            int code = response.code();
            if (code == 429 || code == 500 || code == 502 || code == 503) {
                String header = response.headers().get("Retry-After");
                if (!TextUtils.isEmpty(header)) {
                    try {
                        long interval = Long.parseLong(header);
                        if (interval > 0) {
                            // The header is read as whole seconds: a value of 30 at time T stores
                            // T + 30000 ms, so a request at T + 10000 gets a local 500 with
                            // Retry-After 20. Zero or negative values store nothing.
                            this.client.retryAfterTimes.put(pathKey, (interval * 1000) + System.currentTimeMillis());
                        }
                    } catch (NumberFormatException e) {
                        // A non-numeric value is logged and leaves no deadline.
                        Log.d(VungleApiClient.getTag(), "Retry-After value is not an valid value");
                    }
                }
            }
        }
        return response;
    }
}
