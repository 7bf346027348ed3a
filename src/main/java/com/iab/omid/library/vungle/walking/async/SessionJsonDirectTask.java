/*
 * Publishes the inherited session state only when it differs from the provider's current JSON. The
 * worker thread compares the two and stores the new state in the provider. The main thread then
 * sends the string to each registered ad session whose id is in the task's set, and notifies the
 * listener.
 */
package com.iab.omid.library.vungle.walking.async;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class SessionJsonDirectTask extends com.iab.omid.library.vungle.walking.a.SessionTask {

    public SessionJsonDirectTask(JsonProvider jsonProvider, HashSet<String> adSessionIds, JSONObject json, long timestamp) {
        super(jsonProvider, adSessionIds, json, timestamp);
    }

    private void dispatchJsonEventDirect(String json) {
        com.iab.omid.library.vungle.b.AdSessionRegistry registry = com.iab.omid.library.vungle.b.AdSessionRegistry.getInstance();
        // When the registry is null, dispatch is skipped, but the listener is still notified
        // afterwards.
        if (registry != null) {
            for (com.iab.omid.library.vungle.adsession.AdSession adSession : registry.getAdSessions()) {
                if (adSessionIds.contains(adSession.getAdSessionId())) {
                    // Uses the state publisher's a(...) dispatch, whereas SessionJsonTask uses b(...).
                    adSession.getStatePublisher().a(json, timestamp);
                }
            }
        }
    }

    protected String computeResult(Object... params) {
        // Nothing to publish when the state matches the last one handed to the provider
        if (com.iab.omid.library.vungle.d.JsonStateComparer.sameContent(state, jsonSource.getJsonData())) {
            return null;
        }
        // Storing the state before returning makes it the baseline for later comparisons against
        // this provider.
        jsonSource.acceptJson(state);
        return state.toString();
    }

    @Override
    protected void notifyListener(String result) {
        // A null result from an unchanged state is skipped here, as is an empty string.
        if (!TextUtils.isEmpty(result)) {
            dispatchJsonEventDirect(result);
        }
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
