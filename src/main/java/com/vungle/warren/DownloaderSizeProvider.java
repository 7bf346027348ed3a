package com.vungle.warren;

import com.vungle.warren.persistence.CacheManager;

/**
 * Tells the cache how much room downloads may take.
 */
public class DownloaderSizeProvider {
    private final CacheManager cacheManager;
    private final RuntimeValues runtimeValues;
    private final float sizeFraction;

    DownloaderSizeProvider(CacheManager cacheManager, RuntimeValues runtimeValues, float sizeFraction) {
        this.cacheManager = cacheManager;
        this.runtimeValues = runtimeValues;
        this.sizeFraction = sizeFraction;
    }
}
