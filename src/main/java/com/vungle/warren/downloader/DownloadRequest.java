package com.vungle.warren.downloader;

/**
 * One asset to fetch: its URL, the file it goes to and its priority (lower goes sooner).
 */
public class DownloadRequest {
    final String url;
    final String path;
    /**
     * Volatile because it can change while the request waits; call Downloader.updatePriority
     * afterwards so the queue re-sorts.
     */
    volatile int priority;

    public DownloadRequest(String url, String path, int priority) {
        this.url = url;
        this.path = path;
        this.priority = priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
