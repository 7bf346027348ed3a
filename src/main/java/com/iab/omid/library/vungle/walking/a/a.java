package com.iab.omid.library.vungle.walking.a;

import com.iab.omid.library.vungle.walking.async.JsonAsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Base for the session tasks: the ids of the sessions to reach, the state JSON and its timestamp.
 */
public abstract class a extends JsonAsyncTask {

    protected final HashSet<String> c;
    protected final JSONObject d;
    protected final long e;

    public a(JsonProvider jsonProvider, HashSet<String> adSessionIds, JSONObject json, long timestamp) {
        super(jsonProvider);
        c = adSessionIds;
        d = json;
        e = timestamp;
    }
}
