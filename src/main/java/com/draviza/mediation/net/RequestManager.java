package com.draviza.mediation.net;

import android.content.Context;

import com.draviza.mediation.constants.AdFormat;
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
        // The route code keys both listeners. The callback hears the answer.
        SignedGzipRequest request = create(RequestCode.AD_SESSION, callback);
        request.addBodyParam("appKey", appKey);
        // Null if ConfigureTask has not written the list yet.
        request.addBodyParam("integratedAdNetworks", MediationCache.json);
        // Params set with addParam come back with the answer in its AdResponseEnvelope, apart from
        // the body.
        request.addParam("appKey", appKey);
        VolleyRequestManager.getInstance(context).addToRequestQueue(request, RequestCode.AD_SESSION.name());
    }

    /** Request code 4: the RTB sequence of a scene for a format. */
    public void requestRtbSequence(Context context, String appKey, AdFormat adFormat, int sceneIndex, ErrorCallback callback) {
        SignedGzipRequest request = create(RequestCode.RTB_SEQUENCE, callback);
        request.addBodyParam("appKey", appKey);
        // The body carries the enum's name, while the param keeps the AdFormat itself for the
        // answer's handler.
        request.addBodyParam("adType", adFormat.name());
        request.addBodyParam("sceneIndex", sceneIndex);
        request.addParam("adType", adFormat);
        request.addParam("sceneIndex", sceneIndex);
        VolleyRequestManager.getInstance(context).addToRequestQueue(request, RequestCode.RTB_SEQUENCE.name());
    }

    /** Request code 3: the queued ad events, a JSON array. */
    public void sendEventStats(Context context, String appKey, String eventStatsJson, ErrorCallback callback) {
        SignedGzipRequest request = create(RequestCode.EVENT_STATS, callback);
        request.addBodyParam("appKey", appKey);
        request.addBodyParam("adsQueueEventStats", eventStatsJson);
        // The sent array comes back with the answer, so onEventStatsResponse knows how many events
        // to drop.
        request.addParam("adsQueueEventStats", eventStatsJson);
        VolleyRequestManager.getInstance(context).addToRequestQueue(request, RequestCode.EVENT_STATS.name());
    }

    /** Sends the applied answer back; its answer is only logged. */
    public void syncUserResponse(Context context, String appKey, String data) {
        // Passes no callback and uses listeners that only log, so no caller hears the result.
        SignedGzipRequest request = new SignedGzipRequest(SignedGzipRequest.HttpMethod.POST, RequestCode.SYNC_USER_RESPONSE, null,
                AdResponseEnvelope.class, new ResponseLogListener(this), new ErrorLogListener(this));
        request.addBodyParam("appKey", appKey);
        request.addBodyParam("userResponse", data);
        VolleyRequestManager.getInstance(context).addToRequestQueue(request, RequestCode.SYNC_USER_RESPONSE.name());
    }

    /**
     * Every request built here gets a StatsResponseListener and a RequestErrorListener keyed by
     * its route code.
     */
    private SignedGzipRequest create(RequestCode route, ErrorCallback callback) {
        return new SignedGzipRequest(SignedGzipRequest.HttpMethod.POST, route, callback, AdResponseEnvelope.class,
                new StatsResponseListener(this, route.code), new RequestErrorListener(this, route.code, callback));
    }
}
