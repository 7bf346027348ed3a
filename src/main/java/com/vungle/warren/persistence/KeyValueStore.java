/*
 * Wraps a private SharedPreferences file for string settings such as the stored user agent.
 */
package com.vungle.warren.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings that persist between runs.
 */
public class KeyValueStore {
    private final SharedPreferences prefs;

    public KeyValueStore(Context context) {
        prefs = context.getSharedPreferences("com.vungle.sdk", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply writes to disk asynchronously; the new value can be read at once.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
