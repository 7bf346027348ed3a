/*
 * Success listener that hands each response and its request code to the shared dispatcher, then
 * clears the global in-progress flag for stats requests.
 */
package com.draviza.mediation.net;

import com.android.volley.Response;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.models.AdResponseEnvelope;

class StatsResponseListener implements Response.Listener<AdResponseEnvelope>{

    final int requestCode;

    StatsResponseListener(RequestManager m, int requestCode){

        this.requestCode = requestCode;

    }

    @Override
    public void onResponse(AdResponseEnvelope response){

        // Catching here means a dispatch failure still lets the flag reset below run.
        try {
            AdResponseDispatcher.getInstance().dispatch(response, requestCode);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if(RequestCode.EVENT_STATS.code == requestCode){
            DraviZa.Instance().isStatsInProcess=false;

        }
    }


}
