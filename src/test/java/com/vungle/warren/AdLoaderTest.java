/*
 * Runs ad loading end to end against a mock HTTP server. serve installs a dispatcher that answers
 * config, ad and asset requests and records each ad and asset path in order. callback turns
 * results into strings such as "c ok P1" and checks that they arrive on the main thread. assetGate
 * lets a test hold asset responses so that a load stays in flight while it queues or merges more
 * loads. The tests cover success, the failure codes, one-at-a-time auto-cached loading, merging
 * loads with priority handover, queue order and prefetch after reconnection.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.vungle.warren.downloader.CleverCache;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Okio;

public class AdLoaderTest extends VungleTestBase {
    /**
     * Written by callbacks on the main thread and read by the test thread, hence synchronized.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<>());
    final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile because the server thread reads it; a latch with count zero makes await return at
     * once, so assets are served immediately unless a test installs a count of one.
     */
    volatile CountDownLatch assetGate = new CountDownLatch(0);

    /** The API; /ads fails for "NOAD", /asset for "BAD". */
    void serve(String placements) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getPath();
                if (path.equals("/config")) {
                    return config(placements, false, 0);
                }
                if (path.equals("/ads")) {
                    String id;
                    try {
                        // The ad request body is gzip-compressed JSON; the regex keeps only the
                        // placement_reference_id value, so a body containing
                        // "placement_reference_id":"P1" yields P1, and a body without it is kept
                        // whole.
                        id = Okio.buffer(Okio.source(new GZIPInputStream(request.getBody().inputStream()))).readUtf8()
                                .replaceAll(".*\"placement_reference_id\":\"([^\"]+)\".*", "$1");
                    } catch (java.io.IOException e) {
                        throw new AssertionError(e);
                    }
                    paths.add("ads:" + id);
                    // Ids starting with NOAD get HTTP 500; any other id gets an ad with id "ad-"
                    // plus the placement id, an expiry one hour ahead and a url of /asset/ plus
                    // that id.
                    return id.startsWith("NOAD") ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(
                            "{\"id\":\"ad-" + id + "\",\"expiry\":" + (System.currentTimeMillis() + 3600000) + ",\"url\":\"" + server.url("/asset/" + id) + "\"}");
                }
                paths.add(path);
                // Holds the server thread for up to 10 s while the gate is closed; the await
                // result is ignored, so a timeout still serves the asset.
                assetGate.await(10, TimeUnit.SECONDS);
                // Paths containing BAD get 404; the rest get "ASSET " plus the path, for example
                // "ASSET /asset/P1", which the first test reads back from the cache file.
                return path.contains("BAD") ? new MockResponse().setResponseCode(404) : new MockResponse().setBody("ASSET " + path);
            }
        });
    }

    LoadAdCallback callback(String name) {
        return new LoadAdCallback() {
            @Override
            public void a(String placementId) {
                // Success routes through the two-argument form with a null error, so both outcomes
                // share one recording format.
                a(placementId, null);
            }

            @Override
            public void a(String placementId, VungleException e) {
                // Fails the callback if it runs on any thread other than the main looper's.
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                events.add(name + (e == null ? " ok " + placementId : " error " + placementId + " " + e.getExceptionCode()));
            }
        };
    }

    void awaitEvents(int n) throws Exception {
        // Polls up to 1000 times at 10 ms, about 10 s, idling the main looper each pass so posted
        // callbacks run; the final assert also fails if more than n events came in.
        for (int i = 0; i < 1000 && events.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(events.toString(), n, events.size());
    }

    static String autoCached(String id) {
        // Turns a plain placement into an auto-cached one by inserting is_auto_cached true as its
        // first JSON field.
        return placement(id, "DEFAULT", 0).replace("{", "{\"is_auto_cached\":true,");
    }

    @Test
    public void loadAdSavesReadyAdAndAssetThenCallsBack() throws Exception {
        serve(placement("P1", "DEFAULT", 0));
        initAndWait();
        Vungle.loadAd("P1", callback("c"));
        awaitEvents(1);
        assertEquals("c ok P1", events.get(0));
        Advertisement ad = repository().findValidAdvertisementForPlacement("P1").get();
        assertEquals("ad-P1", ad.getId());
        assertTrue(Vungle.canPlayAd(ad));
        // The asset is cached under the ad id, not the placement id.
        File asset = new File(service(CleverCache.class).getCacheDir(), "ad-P1");
        assertEquals("ASSET /asset/P1", new String(Files.readAllBytes(asset.toPath())));
    }

    @Test
    public void failuresReachTheCallbackAndLeaveNoReadyAd() throws Exception {
        // Before init the error comes back synchronously with code 9, so events is read without
        // waiting.
        Vungle.loadAd("P1", callback("early"));
        assertEquals("early error P1 9", events.get(0));
        serve(placement("NOAD", "DEFAULT", 0) + "," + placement("BAD", "DEFAULT", 0));
        initAndWait();
        Vungle.loadAd("UNKNOWN", callback("c"));
        Vungle.loadAd("NOAD", callback("c"));
        Vungle.loadAd("BAD", callback("c"));
        awaitEvents(4);
        // An unknown placement reports 13, a 500 on the ad request and a 404 on the asset both
        // report 1; with the early error that makes four events.
        assertTrue(events.containsAll(Arrays.asList("c error UNKNOWN 13", "c error NOAD 1", "c error BAD 1")));
        assertNull(repository().findValidAdvertisementForPlacement("NOAD").get());
        assertNull(repository().findValidAdvertisementForPlacement("BAD").get());
        // The BAD ad was saved before its asset failed and stays stored in ERROR state rather than
        // being removed.
        assertEquals(Advertisement.ERROR, repository().load("ad-BAD", Advertisement.class).get().getState());
    }

    @Test
    public void autoCachedPlacementsLoadOneAtATimeInOrder() throws Exception {
        serve(autoCached("A1") + "," + placement("M", "DEFAULT", 0) + "," + autoCached("A2") + "," + autoCached("A3"));
        initAndWait();
        // A3 loads last; its ad is saved after its asset is served
        for (int i = 0; i < 500 && !Vungle.canPlayAd(repository().findValidAdvertisementForPlacement("A3").get()); i++) {
            Thread.sleep(10);
        }
        flush();
        // Each auto-cached placement gets its ad and asset before the next ad request starts, in
        // config order; M is not auto-cached and is never requested.
        assertEquals(Arrays.asList("ads:A1", "/asset/A1", "ads:A2", "/asset/A2", "ads:A3", "/asset/A3"), paths);
        assertTrue(Vungle.canPlayAd(repository().findValidAdvertisementForPlacement("A3").get()));
        assertNull(repository().findValidAdvertisementForPlacement("M").get());
    }

    @Test
    public void loadsOfOnePlacementMergeAndPassPriorityOn() throws Exception {
        // Holds every asset response, so A1's load stays running while the loadAd calls below
        // arrive.
        assetGate = new CountDownLatch(1);
        serve(autoCached("A1") + "," + placement("P1", "DEFAULT", 0));
        initAndWait();
        AdLoader loader = service(AdLoader.class);
        // Waits until ads:A1 and /asset/A1 are recorded, which means A1 is blocked on its asset.
        for (int i = 0; i < 500 && paths.size() < 2; i++) {
            Thread.sleep(10);
        }
        // running auto-cache load (1) takes the caller's (0) in
        Vungle.loadAd("A1", callback("c1"));
        Vungle.loadAd("A1", callback("c2"));
        flush();
        // As the queue test shows, a smaller number is served first, so the merged load keeps the
        // more urgent 0.
        assertEquals(0, loader.loadOperations.get("A1").priority);
        // a queued load merges into the queued entry
        AdLoader.Operation queued = new AdLoader.Operation("Q", 7, null);
        // While A1 is held, Q stays queued, so the second Q load merges into this queued entry.
        loader.load(queued, 0);
        loader.load(new AdLoader.Operation("Q", 3, callback("q")), 0);
        flush();
        List<OperationQueue.QueuedOperation> drained = loader.operationQueue.drainAll();
        assertEquals(1, drained.size());
        assertSame(queued, drained.get(0).operation);
        // The merged entry takes the smaller priority, 3 over 7, and keeps the first Operation
        // object.
        assertEquals(3, queued.priority);
        assertTrue(loader.pendingOperations.isEmpty());
        assetGate.countDown();
        awaitEvents(2);
        // Once the gate opens, A1 loads only once for both callers: one ad request and one asset
        // download.
        assertEquals(Arrays.asList("ads:A1", "/asset/A1"), paths);
        assertTrue(events.containsAll(Arrays.asList("c1 ok A1", "c2 ok A1")));
    }

    @Test
    public void queuePollsByPriorityThenOrder() {
        OperationQueue queue = new OperationQueue();
        for (String entry : Arrays.asList("a:5", "b:2", "c:5", "d:2")) {
            queue.offer(new OperationQueue.QueuedOperation(new AdLoader.Operation(entry.substring(0, 1), Integer.parseInt(entry.substring(2)), null)));
        }
        StringBuilder order = new StringBuilder();
        for (OperationQueue.QueuedOperation queued : queue.drainAll()) {
            order.append(queued.operation.id);
        }
        // Priority-2 entries come before priority-5 entries, and ties keep insertion order, so
        // a:5, b:2, c:5, d:2 drains as b, d, a, c.
        assertEquals("bdac", order.toString());
    }

    @Test
    public void reconnectPrefetchesAllWaitingLoadsAtPriority25() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the auto-cached loads at init do not start, so loadOperations
        // stays empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        assetGate = new CountDownLatch(1);
        serve(autoCached("A1") + "," + autoCached("A2"));
        initAndWait();
        flush();
        AdLoader loader = service(AdLoader.class);
        assertTrue(loader.loadOperations.isEmpty());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast, sent with a connected network, starts both waiting
        // auto-cached loads.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        flush();
        // The gate holds both loads, so both are still registered when checked.
        assertEquals(2, loader.loadOperations.size());
        assertEquals(25, loader.loadOperations.get("A2").priority);
        assetGate.countDown();
        // Polls up to about 5 s after opening the gate until both placements have a playable ad.
        for (int i = 0; i < 500 && !(Vungle.canPlayAd(repository().findValidAdvertisementForPlacement("A1").get()) && Vungle.canPlayAd(repository().findValidAdvertisementForPlacement("A2").get())); i++) {
            Thread.sleep(10);
        }
        assertTrue(Vungle.canPlayAd(repository().findValidAdvertisementForPlacement("A1").get()) && Vungle.canPlayAd(repository().findValidAdvertisementForPlacement("A2").get()));
    }
}
