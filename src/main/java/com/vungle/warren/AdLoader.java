package com.vungle.warren;

import com.vungle.warren.downloader.Downloader;
import com.vungle.warren.model.Placement;
import com.vungle.warren.omsdk.OMInjector;
import com.vungle.warren.persistence.CacheManager;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.Executors;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads ads for placements through a priority queue of operations.
 */
public class AdLoader {
    final Executors executors;
    final Repository repository;
    final VungleApiClient apiClient;
    final CacheManager cacheManager;
    final Downloader downloader;
    final RuntimeValues runtimeValues;
    final VungleStaticApi vungleApi;
    final NetworkGate networkGate;
    final OperationQueue operationQueue;
    final OMInjector omInjector;
    final List<Operation> pendingOperations = new CopyOnWriteArrayList<>();
    final Map<String, Operation> loadOperations = new ConcurrentHashMap<>();

    /**
     * One load request for a placement; a lower priority value loads sooner.
     */
    static class Operation {
        final String id;
        int priority;

        Operation(String id, int priority) {
            this.id = id;
            this.priority = priority;
        }

        void merge(Operation other) {
            priority = Math.min(priority, other.priority);
        }
    }

    AdLoader(Executors executors, Repository repository, VungleApiClient apiClient, CacheManager cacheManager, Downloader downloader, RuntimeValues runtimeValues, VungleStaticApi vungleApi, NetworkGate networkGate, OperationQueue operationQueue, OMInjector omInjector) {
        this.executors = executors;
        this.repository = repository;
        this.apiClient = apiClient;
        this.cacheManager = cacheManager;
        this.downloader = downloader;
        this.runtimeValues = runtimeValues;
        this.vungleApi = vungleApi;
        this.networkGate = networkGate;
        this.operationQueue = operationQueue;
        this.omInjector = omInjector;
    }

    /** Whether a load of the placement is running. */
    boolean c(String placementId) {
        return loadOperations.containsKey(placementId);
    }

    /** Loads an ad of the placement after the delay (ms). */
    void a(Placement placement, long delay) {
    }

    void loadNextInQueue(Operation finished) {
    }

    void startOperation(Operation operation) {
    }

    void onPriorityChanged(Operation operation) {
    }

    void restartOperation(Operation operation, int code) {
    }
}
