/*
 * Builds a CleverCache on top of the shared CacheManager, with an LRUCachePolicy given the name
 * "clever_cache" and a DownloaderSizeProvider that also reads the locator's RuntimeValues.
 */
package com.vungle.warren;

import com.vungle.warren.downloader.CleverCache;
import com.vungle.warren.downloader.LRUCachePolicy;
import com.vungle.warren.persistence.CacheManager;

import java.util.concurrent.TimeUnit;

class CleverCacheFactory extends ServiceLocator.ServiceFactory {
    final ServiceLocator locator;

    CleverCacheFactory(ServiceLocator serviceLocator) {
        serviceLocator.super();
        locator = serviceLocator;
    }

    @Override
    Object create() {
        CacheManager cacheManager = locator.getService(CacheManager.class);
        // The last argument is 90 days in milliseconds, 7,776,000,000; the 0.1f goes to
        // DownloaderSizeProvider as given.
        return new CleverCache(cacheManager, new LRUCachePolicy(cacheManager, "clever_cache"), new DownloaderSizeProvider(cacheManager, locator.getService(RuntimeValues.class), 0.1f), TimeUnit.DAYS.toMillis(90));
    }
}
