/*
 * Holds one process-wide Volley RequestQueue, created lazily from the application context, and
 * tags each request before queueing it.
 */
package com.draviza.mediation.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyRequestManager {
    private static VolleyRequestManager instance;
    private RequestQueue requestQueue;
    private static Context appContext;

    /**
     * The context from the first getInstance call is the one kept; later calls ignore their
     * argument.
     */
    private VolleyRequestManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();

        new ImageLoader(requestQueue, new LruImageCache(this));
    }
    /**
     * synchronized so that two threads cannot each build a manager and queue.
     */
    public static synchronized VolleyRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyRequestManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return this.requestQueue;
    }

    /**
     * The tag lets a group of requests be cancelled together with RequestQueue.cancelAll(tag).
     */
    public <T> void addToRequestQueue(Request<T> req, String requestTag) {
        req.setTag(requestTag);
        getRequestQueue().add(req);
    }
}
