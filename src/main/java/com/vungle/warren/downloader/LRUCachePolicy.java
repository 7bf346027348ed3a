/*
 * Cache policy built from a CacheManager and a name; it keeps neither.
 */
package com.vungle.warren.downloader;

import com.vungle.warren.persistence.CacheManager;

public class LRUCachePolicy {
    public LRUCachePolicy(CacheManager cacheManager, String name) {
    }
}
