package com.vungle.warren;

import com.vungle.warren.persistence.CacheManager;

/**
 * Tells the cache how much room downloads may take.
 */
public class DownloaderSizeProvider {
    DownloaderSizeProvider(CacheManager cacheManager, RuntimeValues runtimeValues, float sizeFraction) {
    }
}
