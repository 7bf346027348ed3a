package com.vungle.warren.downloader;

import com.vungle.warren.DownloaderSizeProvider;
import com.vungle.warren.persistence.CacheManager;

public class CleverCache {
    private final CacheManager cacheManager;
    private final LRUCachePolicy policy;
    private final DownloaderSizeProvider sizeProvider;
    private final long expiration;

    public CleverCache(CacheManager cacheManager, LRUCachePolicy policy, DownloaderSizeProvider sizeProvider, long expiration) {
        this.cacheManager = cacheManager;
        this.policy = policy;
        this.sizeProvider = sizeProvider;
        this.expiration = expiration;
    }
}
