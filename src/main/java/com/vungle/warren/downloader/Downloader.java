package com.vungle.warren.downloader;

/**
 * Fetches ad assets into the cache.
 */
public class Downloader {
    private final CleverCache cache;

    public Downloader(CleverCache cache) {
        this.cache = cache;
    }
}
