/*
 * Handles a Volley failure according to the request code fixed at construction: session requests
 * pass the error text to the caller's callback, stats requests clear the global in-progress flag,
 * and every other code is only logged.
 */
package com.draviza.mediation.net;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.helper.DeviceUtils;

class RequestErrorListener implements Response.ErrorListener{

    final int requestCode;
    final ErrorCallback listener;


    RequestErrorListener(RequestManager m,
                                int requestCode,
                                ErrorCallback listener){

        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // Volley leaves networkResponse null when no HTTP reply arrived, for example on a
            // timeout; the empty catch absorbs that so the routing below still runs.
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), DeviceUtils.getMethodName(), "Volley Error Code :  ", ""+error.networkResponse.statusCode);
        }catch (Exception e){}
        if(RequestCode.AD_SESSION.code == requestCode)
            listener.onError(error.toString());
        else if(RequestCode.EVENT_STATS.code == requestCode)
            DraviZa.Instance().isStatsInProcess=false;
        Log.d("onErrorResponse", error.toString());
    }
}
