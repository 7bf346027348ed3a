/*
 * Logs a short summary of each ad response body by cutting the raw body text with string splits
 * instead of parsing it as JSON.
 */
package com.draviza.mediation.net;

import com.android.volley.Response;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.helper.DeviceUtils;
import com.draviza.mediation.models.AdResponseEnvelope;

class ResponseLogListener implements Response.Listener<AdResponseEnvelope> {

    ResponseLogListener(RequestManager m) {

    }


    @Override
    public void onResponse(AdResponseEnvelope response) {


        if (response != null && response.getBody() != null) {
            String msg = response.getBody();


            try {
                // For a body such as {"code":1,"message":"ok"}, the last piece after the message
                // marker is ok" and cutting at the next quote logs ok.
                String[] split = msg.split("message\":\"");
                String lastStr = split[split.length - 1];
                if (lastStr != null && !lastStr.isEmpty()) {
                    String[] endSplit = lastStr.split("\"");

                    CALogManager.Instance().SafeLog(CALogManager.LogType.INFO, this.getClass().getSimpleName(), DeviceUtils.getMethodName(), "response: ", endSplit[0]);
                } else {

                    // An empty last piece gives nothing to cut, so the whole body is logged.
                    CALogManager.Instance().SafeLog(CALogManager.LogType.INFO, this.getClass().getSimpleName(), DeviceUtils.getMethodName(), "response: ", msg);
                }
            } catch (Exception e) {
                CALogManager.Instance().SafeLog(CALogManager.LogType.INFO, this.getClass().getSimpleName(), DeviceUtils.getMethodName(), "response: ", msg);
                CALogManager.printWarningMessage(e.getMessage());

            }


        }
    }

}
