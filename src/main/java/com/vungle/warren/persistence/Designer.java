package com.vungle.warren.persistence;

/**
 * The designer service that the job creator is built with; no job here asks anything of it.
 */
public class Designer {
    /**
     * The constructor keeps nothing of the cache manager.
     */
    public Designer(CacheManager cacheManager) {
    }
}
