/*
 * Builds the SDK's POST requests: each call adds the app id and a copy of the device object, which
 * holds the user agent, to its JSON body and targets baseUrl plus a path. The OkHttp client runs
 * RetryAfterInterceptor and then ApiRequestContext, which gzips the body. init must run first so
 * the app id and user agent are set, and setBaseUrl before any request is built. Requests come
 * back unsent, as Call objects that callers execute or enqueue.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.vungle.warren.network.Call;
import com.vungle.warren.network.OkHttpCall;
import com.vungle.warren.persistence.KeyValueStore;
import com.vungle.warren.utility.Executors;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Talks to the Vungle API (base URL set by setBaseUrl) with JSON bodies sent gzipped.
 */
public class VungleApiClient {
    private static final String TAG = VungleApiClient.class.getSimpleName();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile String baseUrl;
    final Context context;
    final KeyValueStore keyValueStore;
    final Map<String, Long> retryAfterTimes = new ConcurrentHashMap<>();
    private final Executors executors;
    private final OkHttpClient client;
    /**
     * Shared device info; only updateUserAgent and post touch it, both synchronized on this
     * client.
     */
    private final JsonObject device = new JsonObject();
    /**
     * init reads it after waiting on the latch; if it is still null, the http.agent system
     * property stands in.
     */
    volatile String userAgent;
    private String appId;
    private volatile boolean willPlayAdEnabled;

    /**
     * Gzips a request body into a buffer before it is sent.
     */
    class ApiRequestContext implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            RequestBody body = request.body();
            Buffer buffer = new Buffer();
            BufferedSink sink = Okio.buffer(new GzipSink(buffer));
            body.writeTo(sink);
            sink.close();
            return chain.proceed(request.newBuilder().header("Content-Encoding", "gzip")
                    .method(request.method(), new BufferedRequestBody(this, body, buffer)).build());
        }
    }

    VungleApiClient(Context context, Executors executors) {
        this.context = context.getApplicationContext();
        this.executors = executors;
        keyValueStore = new KeyValueStore(this.context);
        // Application interceptors run in the order added, so RetryAfterInterceptor sees each call
        // before its body is gzipped.
        client = new OkHttpClient.Builder().addInterceptor(new RetryAfterInterceptor(this)).addInterceptor(new ApiRequestContext()).build();
    }

    /** The API's base URL, e.g. "http://localhost:8080/". */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    static String getTag() {
        return TAG;
    }

    /** Takes the app id and the user agent for the requests that follow. */
    void init(String appId) {
        this.appId = appId;
        // On API 17 and up, the stored "ua" value (or else the http.agent property) is used at
        // once, and UserAgentUpdateTask refreshes it in the background.
        if (Build.VERSION.SDK_INT >= 17) {
            updateUserAgent(keyValueStore.getString("ua", System.getProperty("http.agent")));
            executors.getBackgroundExecutor().execute(new UserAgentUpdateTask(this));
            return;
        }
        CountDownLatch latch = new CountDownLatch(1);
        // On the main thread the read runs inline; posting it and then waiting would block the
        // very thread that has to run it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new UserAgentReadTask(this, context, latch).run();
        } else {
            new Handler(Looper.getMainLooper()).post(new UserAgentReadTask(this, context, latch));
        }
        try {
            // Waits at most two seconds; a timeout falls through to the fallback below.
            latch.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it.
            Thread.currentThread().interrupt();
        }
        updateUserAgent(userAgent != null ? userAgent : System.getProperty("http.agent"));
    }

    synchronized void updateUserAgent(String ua) {
        device.addProperty("ua", ua);
    }

    /** Whether the will-play-ad report is asked before each play (set by the config). */
    boolean isWillPlayAdEnabled() {
        return willPlayAdEnabled;
    }

    void setWillPlayAdEnabled(boolean enabled) {
        willPlayAdEnabled = enabled;
    }

    Call<JsonObject> config() {
        return post("config", new JsonObject());
    }

    /** Reports that an ad of the placement is about to play. */
    Call<JsonObject> willPlayAd(String placementId, boolean autoCached, String adToken) {
        JsonObject request = new JsonObject();
        request.addProperty("placement_reference_id", placementId);
        request.addProperty("auto_cached", autoCached);
        request.addProperty("ad_token", adToken);
        JsonObject body = new JsonObject();
        body.add("request", request);
        return post("will_play_ad", body);
    }

    /** Asks for an ad of the placement; the answer is {"id", "expiry" (ms), "url" of the asset}. */
    Call<JsonObject> requestAd(String placementId, AdConfig.AdSize adSize) {
        JsonObject request = new JsonObject();
        request.addProperty("placement_reference_id", placementId);
        request.addProperty("ad_size", adSize.name());
        JsonObject body = new JsonObject();
        body.add("request", request);
        return post("ads", body);
    }

    private synchronized Call<JsonObject> post(String path, JsonObject body) {
        JsonObject app = new JsonObject();
        app.addProperty("id", appId);
        body.add("app", app);
        body.add("device", device.deepCopy());
        Request request = new Request.Builder().url(baseUrl + path)
                .post(RequestBody.create(JSON, body.toString())).build();
        return new OkHttpCall(client.newCall(request));
    }
}
