package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.vungle.warren.downloader.DownloadRequest;
import com.vungle.warren.downloader.Downloader;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.network.Call;
import com.vungle.warren.network.Callback;
import com.vungle.warren.network.Response;
import com.vungle.warren.omsdk.OMInjector;
import com.vungle.warren.persistence.CacheManager;
import com.vungle.warren.persistence.DatabaseHelper;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.Executors;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Loads ads for placements through a priority queue of operations.
 */
public class AdLoader {
    final Executors executors;
    final Repository repository;
    final VungleApiClient apiClient;
    final Downloader downloader;
    final NetworkGate networkGate;
    final OperationQueue operationQueue;
    final List<Operation> pendingOperations = new CopyOnWriteArrayList<>();
    /**
     * Placement id to the running operation. Queued loads start only when this is empty.
     */
    final Map<String, Operation> loadOperations = new ConcurrentHashMap<>();
    /** Auto-cached loads wait in the queue; a caller's load (priority 0) starts at once. */
    static final int AUTO_CACHE_PRIORITY = 1;

    /**
     * One load request for a placement; a lower priority value loads sooner. It keeps every caller's
     * callback and, once its asset is fetched, its download request.
     */
    static class Operation {
        final String id;
        int priority;
        final Set<LoadAdCallback> callbacks = new CopyOnWriteArraySet<>();
        volatile DownloadRequest request;

        Operation(String id, int priority, LoadAdCallback callback) {
            this.id = id;
            this.priority = priority;
            // A null callback is not stored, so auto-cached loads notify nobody.
            if (callback != null) {
                callbacks.add(callback);
            }
        }

        /**
         * Keeps the more urgent value: 1 merged with 0 gives 0. Callbacks are a set, so each is
         * told once.
         */
        void merge(Operation other) {
            priority = Math.min(priority, other.priority);
            callbacks.addAll(other.callbacks);
        }
    }

    AdLoader(Executors executors, Repository repository, VungleApiClient apiClient, CacheManager cacheManager, Downloader downloader, RuntimeValues runtimeValues, VungleStaticApi vungleApi, NetworkGate networkGate, OperationQueue operationQueue, OMInjector omInjector) {
        this.executors = executors;
        this.repository = repository;
        this.apiClient = apiClient;
        this.downloader = downloader;
        this.networkGate = networkGate;
        this.operationQueue = operationQueue;
        // Loads that waited while the device was offline are all fetched when it comes back.
        networkGate.onOpen(new Runnable() {
            @Override
            public void run() {
                // Runs on the background executor, not on the network listener's thread.
                executors.getBackgroundExecutor().execute(new AdLoaderPrefetchTask(AdLoader.this));
            }
        });
    }

    /** Whether a load of the placement is running. */
    boolean isLoading(String placementId) {
        return loadOperations.containsKey(placementId);
    }

    /** Loads an ad of the placement after the delay (ms); it waits in the queue behind others. */
    void loadAutoCached(Placement placement, long delay) {
        load(new Operation(placement.getId(), AUTO_CACHE_PRIORITY, null), delay);
    }

    /** Hands the operation to an AdLoaderOperationTask on the background executor. */
    void load(final Operation operation, long delay) {
        // Added before any delay, so the operation counts as pending while its timer runs.
        pendingOperations.add(operation);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                executors.getBackgroundExecutor().execute(new AdLoaderOperationTask(AdLoader.this, operation));
            }
        };
        // A delay of 0 or less hands off at once from the caller's thread. A positive delay is
        // timed on the main looper.
        if (delay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(task, delay);
        } else {
            task.run();
        }
    }

    /** Ends a load (on the background executor) and starts the next queued one when none runs. */
    void loadNextInQueue(Operation finished) {
        if (finished != null) {
            // A null just tries to start the next queued operation.
            loadOperations.remove(finished.id);
        }
        // Offline, queued operations wait. The network-open listener starts the prefetch task
        // later.
        if (loadOperations.isEmpty() && networkGate.isOpen()) {
            OperationQueue.QueuedOperation next = operationQueue.poll();
            if (next != null) {
                startOperation(next.operation);
            }
        }
    }

    /** Asks the API for the placement's ad, saves it and fetches its asset. */
    void startOperation(Operation operation) {
        // Registered before any early exit, so finish removes it on every path.
        loadOperations.put(operation.id, operation);
        Placement placement = repository.load(operation.id, Placement.class).get();
        if (placement == null) {
            // 13 means the placement is not stored.
            finish(operation, 13);
            return;
        }
        apiClient.requestAd(operation.id, placement.getAdSize()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                // Code 1 covers both a failed call and an unusable response.
                finish(operation, 1);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                onAdResponse(operation, response.body());
            }
        });
    }

    private void onAdResponse(Operation operation, JsonObject body) {
        // Without both id and url there is nothing to save or fetch.
        if (body == null || !body.has("id") || !body.has("url")) {
            finish(operation, 1);
            return;
        }
        // An ad with no expiry gets Long.MAX_VALUE, so it never expires.
        Advertisement advertisement = new Advertisement(body.get("id").getAsString(), body.has("expiry") ? body.get("expiry").getAsLong() : Long.MAX_VALUE);
        try {
            repository.saveAndApplyState(advertisement, operation.id, Advertisement.NEW);
        } catch (DatabaseHelper.DBException e) {
            // 26 marks a database failure, here and in saveState.
            finish(operation, 26);
            return;
        }
        // The asset file is named by the ad id, inside the downloader's cache folder.
        File file = new File(downloader.getCacheDir(), advertisement.getId());
        // Stored on the operation so onPriorityChanged can reach the running download.
        operation.request = new DownloadRequest(body.get("url").getAsString(), file.getPath(), operation.priority);
        downloader.download(operation.request, new Downloader.Listener() {
            @Override
            public void onSuccess(File asset) {
                saveState(operation, advertisement, Advertisement.READY);
            }

            @Override
            public void onError(Throwable error) {
                saveState(operation, advertisement, Advertisement.ERROR);
            }
        });
    }

    private void saveState(Operation operation, Advertisement advertisement, int state) {
        try {
            repository.saveAndApplyState(advertisement, operation.id, state);
            // READY reports success. Any other state is saved first, then reported as code 1.
            finish(operation, state == Advertisement.READY ? 0 : 1);
        } catch (DatabaseHelper.DBException e) {
            finish(operation, 26);
        }
    }

    /** Tells every callback (0 is success, else the error code) and moves the queue on. */
    private void finish(final Operation operation, final int code) {
        executors.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The queue moves on before callbacks run, so a callback starting a new load finds
                // this one already removed.
                loadNextInQueue(operation);
                for (LoadAdCallback callback : operation.callbacks) {
                    if (code == 0) {
                        callback.a(operation.id);
                    } else {
                        callback.a(operation.id, new VungleException(code));
                    }
                }
            }
        });
    }

    /** Passes a running load's new priority on to its download. */
    void onPriorityChanged(Operation operation) {
        DownloadRequest request = operation.request;
        // Null until the ad response arrives. Earlier changes stay on the operation and reach the
        // download when it is built.
        if (request != null) {
            request.setPriority(operation.priority);
            downloader.updatePriority(request);
        }
    }

    /** Starts a drained queued operation at once with the given priority. */
    void restartOperation(Operation operation, int priority) {
        // Bypasses the queue and the running check, so it may run alongside a current load.
        operation.priority = priority;
        startOperation(operation);
    }
}
