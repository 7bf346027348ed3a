package com.iab.omid.library.vungle.walking.a;

import com.iab.omid.library.vungle.walking.async.JsonAsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Base for the session tasks: the ids of the sessions to reach, the state JSON and its timestamp.
 */
public abstract class SessionTask extends JsonAsyncTask {

    protected final HashSet<String> adSessionIds;
    protected final JSONObject state;
    protected final long timestamp;

    public SessionTask(JsonProvider jsonProvider, HashSet<String> adSessionIds, JSONObject json, long timestamp) {
        super(jsonProvider);
        // Keeps the caller's set and JSON as given, with no copy, so later changes by the caller
        // show here.
        this.adSessionIds = adSessionIds;
        state = json;
        this.timestamp = timestamp;
    }
}
