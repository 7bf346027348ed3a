package com.vungle.warren.persistence;

/**
 * Places ad asset folders in the cache.
 */
public class Designer {
    public Designer(CacheManager cacheManager) {
    }
}
