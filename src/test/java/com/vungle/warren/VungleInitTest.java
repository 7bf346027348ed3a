/*
 * Checks that the service locator returns one shared instance per service, except
 * PresentationFactory, which is new on each lookup. It also checks that init posts a gzip config
 * request with the app id and user agent, stores placements and the user agent, and reconfigures
 * after the delay the config asks for.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vungle.warren.downloader.Downloader;
import com.vungle.warren.log.LogManager;
import com.vungle.warren.persistence.Designer;
import com.vungle.warren.persistence.KeyValueStore;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobRunner;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebSettings;

import java.time.Duration;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.RecordedRequest;
import okio.Okio;

public class VungleInitTest extends VungleTestBase {
    @Test
    public void servicesAreSingletons() {
        for (Class<?> cls : Arrays.asList(AdLoader.class, Repository.class, VungleApiClient.class, Downloader.class,
                Designer.class, LogManager.class, JobRunner.class, NetworkGate.class, VungleStaticApi.class)) {
            // Two lookups give the same instance.
            assertSame(service(cls), service(cls));
        }
        assertTrue(service(JobRunner.class) instanceof ThrottledJobRunner);
        // Each lookup makes a new PresentationFactory.
        assertNotSame(service(PresentationFactory.class), service(PresentationFactory.class));
    }

    @Test
    public void initSavesConfigAndReconfigures() throws Exception {
        ShadowWebSettings.setDefaultUserAgent("TestAgent/1.0");
        // The first config lists P1 and P2, turns will-play-ad on and asks for reconfiguration
        // after 5000 ms; the second is for that reconfiguration and keeps only P2 with
        // will-play-ad off.
        server.enqueue(config(placement("P1", "DEFAULT", 0) + "," + placement("P2", "BANNER", 0), true, 5000));
        server.enqueue(config(placement("P2", "BANNER", 0), false, 0));
        assertFalse(Vungle.isInitialized());

        initAndWait();
        assertEquals(new TreeSet<>(Arrays.asList("P1", "P2")), new TreeSet<>(Vungle.getValidPlacements()));
        assertTrue(service(VungleApiClient.class).isWillPlayAdEnabled());
        // The WebView default user agent is persisted under the key "ua".
        assertEquals("TestAgent/1.0", new KeyValueStore(context).getString("ua", null));
        RecordedRequest request = server.takeRequest();
        assertEquals("gzip", request.getHeader("Content-Encoding"));
        String body = Okio.buffer(Okio.source(new GZIPInputStream(request.getBody().inputStream()))).readUtf8();
        assertTrue(body, body.contains("\"id\":\"app1\"") && body.contains("\"ua\":\"TestAgent/1.0\""));

        // the reconfig job waits for its 5 s delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // At 4000 ms the reconfiguration has not fired, so the server has seen only the first
        // request.
        assertEquals(1, server.getRequestCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("/config", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        flush();
        // The new config replaces the old one: will-play-ad is off and P1 is no longer valid.
        assertFalse(service(VungleApiClient.class).isWillPlayAdEnabled());
        assertEquals(new TreeSet<>(Arrays.asList("P2")), new TreeSet<>(Vungle.getValidPlacements()));
    }
}
