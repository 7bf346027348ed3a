/*
 * Unlike SessionJsonDirectTask, always publishes the inherited state. The worker thread turns it
 * into a string without comparing it or storing it in the provider. The main thread passes that
 * string and the timestamp to the state publisher of each registered session whose id is in the
 * set, then notifies the listener.
 */
package com.iab.omid.library.vungle.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public class SessionJsonTask extends com.iab.omid.library.vungle.walking.a.SessionTask {

    public SessionJsonTask(JsonProvider jsonProvider, HashSet<String> adSessionIds, JSONObject json, long timestamp) {
        super(jsonProvider, adSessionIds, json, timestamp);
    }

    private void dispatchJsonEvent(String json) {
        com.iab.omid.library.vungle.b.AdSessionRegistry registry = com.iab.omid.library.vungle.b.AdSessionRegistry.getInstance();
        if (registry != null) {
            for (com.iab.omid.library.vungle.adsession.AdSession adSession : registry.getAdSessions()) {
                if (adSessionIds.contains(adSession.getAdSessionId())) {
                    adSession.getStatePublisher().b(json, timestamp);
                }
            }
        }
    }

    protected String computeResult(Object... params) {
        return state.toString();
    }

    @Override
    protected void notifyListener(String result) {
        // The listener fires only after every matching session has been handed the string.
        dispatchJsonEvent(result);
        super.notifyListener(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return computeResult(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyListener((String) result);
    }
}
