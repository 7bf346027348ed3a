/*
 * Volley error listener that only logs: when a failure carries a message, that message goes to the
 * warning printer and nothing else happens.
 */
package com.draviza.mediation.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draviza.mediation.CALogManager;

class ErrorLogListener implements Response.ErrorListener {

    ErrorLogListener(RequestManager m) {

    }


    @Override
    public void onErrorResponse(VolleyError error) {


        if (error != null && error.getMessage() != null) {
            CALogManager.printWarningMessage(error.getMessage());
        }
    }

}
