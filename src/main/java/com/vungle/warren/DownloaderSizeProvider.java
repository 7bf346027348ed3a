package com.vungle.warren;

import com.vungle.warren.persistence.CacheManager;

/**
 * The size provider that CleverCache is built with; no job here asks it for a size.
 */
public class DownloaderSizeProvider {
    /**
     * Keeps none of its arguments; the object holds no state.
     */
    DownloaderSizeProvider(CacheManager cacheManager, RuntimeValues runtimeValues, float sizeFraction) {
    }
}
