package com.vungle.warren.downloader;

import com.vungle.warren.persistence.CacheManager;

public class LRUCachePolicy {
    private final CacheManager cacheManager;
    private final String name;

    public LRUCachePolicy(CacheManager cacheManager, String name) {
        this.cacheManager = cacheManager;
        this.name = name;
    }
}
