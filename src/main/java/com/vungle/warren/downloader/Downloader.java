/*
 * Downloads asset URLs to files on two pool threads and reports each end to its Listener on the
 * pool thread. download records the task under its request and hands it to the pool; tasks not yet
 * started wait in a queue ordered by DownloadRequest.priority, lowest first. A task leaves the map
 * when it starts, so updatePriority only re-sorts downloads still waiting.
 */
package com.vungle.warren.downloader;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Fetches ad assets into the cache; waiting downloads go by priority.
 */
public class Downloader {
    private final CleverCache cache;
    private final OkHttpClient client = new OkHttpClient();
    private final PriorityBlockingQueue<Runnable> waiting = new PriorityBlockingQueue<>();
    /**
     * The priority queue is unbounded, so extra tasks wait there instead of adding threads beyond
     * two.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, waiting);
    /**
     * Keyed by request identity, since DownloadRequest does not override equals; downloading the
     * same request twice replaces the entry, but both tasks run.
     */
    private final Map<DownloadRequest, DownloadTask> tasks = new ConcurrentHashMap<>();

    /** Hears the end of one download. */
    public interface Listener {
        void onSuccess(File file);

        void onError(Throwable error);
    }

    public Downloader(CleverCache cache) {
        this.cache = cache;
    }

    /** The folder that assets are downloaded to. */
    public File getCacheDir() {
        return cache.getCacheDir();
    }

    public void download(DownloadRequest request, Listener listener) {
        DownloadTask task = new DownloadTask(request, listener);
        tasks.put(request, task);
        pool.execute(task);
    }

    /** Re-sorts a waiting download after its request's priority changed. */
    public void updatePriority(DownloadRequest request) {
        DownloadTask task = tasks.get(request);
        // The queue does not re-sort when a priority changes, so the task is taken out and offered
        // again; with waiting priorities 5 and 3, changing the 5 to 1 moves it first.
        if (task != null && waiting.remove(task)) {
            waiting.offer(task);
        }
    }

    private class DownloadTask implements Runnable, Comparable<DownloadTask> {
        final DownloadRequest request;
        final Listener listener;

        DownloadTask(DownloadRequest request, Listener listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        public int compareTo(DownloadTask other) {
            return Integer.compare(request.priority, other.request.priority);
        }

        @Override
        public void run() {
            tasks.remove(request);
            File file = new File(request.path);
            try (Response response = client.newCall(new Request.Builder().url(request.url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("Download failed with " + response.code());
                }
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(response.body().source());
                }
            } catch (IOException | RuntimeException e) {
                // A failed or partial file is removed before the listener hears the error.
                file.delete();
                listener.onError(e);
                return;
            }
            listener.onSuccess(file);
        }
    }
}
