package com.draviza.mediation.net;

import android.content.Context;

import com.draviza.mediation.models.AdResponseEnvelope;
import com.draviza.mediation.models.MediationCache;

/** Builds the signed requests to the mediation server and puts them on the request queue. */
public class RequestManager {
    private static RequestManager instance;

    public static RequestManager getInstance() {
        if (instance == null) instance = new RequestManager();
        return instance;
    }

    /** Request code 2: the app key and the integrated networks; the answer sets up the adapters. */
    public void startAdSession(Context context, String appKey, ErrorCallback callback) {
        SignedGzipRequest request = create(RequestCode.AD_SESSION, callback);
        request.addBodyParam("appKey", appKey);
        request.addBodyParam("integratedAdNetworks", MediationCache.json);
        request.addParam("appKey", appKey);
        VolleyRequestManager.getInstance(context).addToRequestQueue(request, RequestCode.AD_SESSION.name());
    }

    private SignedGzipRequest create(RequestCode route, ErrorCallback callback) {
        return new SignedGzipRequest(SignedGzipRequest.HttpMethod.POST, route, callback, AdResponseEnvelope.class,
                new StatsResponseListener(this, route.code), new RequestErrorListener(this, route.code, callback));
    }
}
