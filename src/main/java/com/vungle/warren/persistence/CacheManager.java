package com.vungle.warren.persistence;

import android.content.Context;

import java.io.File;

/**
 * Owns the SDK's cache folder.
 */
public class CacheManager {
    private final Context context;

    public CacheManager(Context context) {
        this.context = context;
    }

    /** The SDK's folder in the app's files, made when missing. */
    public File getCache() {
        // Lives in the app's private files folder, so it goes when the app data is cleared.
        File dir = new File(context.getFilesDir(), "vungle_cache");
        dir.mkdirs();
        return dir;
    }
}
