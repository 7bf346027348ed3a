package com.vungle.warren.persistence;

/**
 * Places ad asset folders in the cache.
 */
public class Designer {
    private final CacheManager cacheManager;

    public Designer(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }
}
