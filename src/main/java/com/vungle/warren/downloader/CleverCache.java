/*
 * Gives the downloader its asset folder, a "clever_cache" subfolder of the CacheManager's cache;
 * the constructor keeps only the cache manager.
 */
package com.vungle.warren.downloader;

import com.vungle.warren.DownloaderSizeProvider;
import com.vungle.warren.persistence.CacheManager;

import java.io.File;

public class CleverCache {
    private final CacheManager cacheManager;

    public CleverCache(CacheManager cacheManager, LRUCachePolicy policy, DownloaderSizeProvider sizeProvider, long expiration) {
        this.cacheManager = cacheManager;
    }

    /** The folder that downloaded assets go to, made when missing. */
    public File getCacheDir() {
        File dir = new File(cacheManager.getCache(), "clever_cache");
        dir.mkdirs();
        return dir;
    }
}
