package com.vungle.warren.persistence;

import android.content.Context;

/**
 * Owns the SDK's cache folder.
 */
public class CacheManager {
    private final Context context;

    public CacheManager(Context context) {
        this.context = context;
    }
}
