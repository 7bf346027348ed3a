/*
 * Gives each Robolectric test fresh Vungle SDK state. Before every test it clears the SDK's static
 * singletons and init flag by reflection, then starts a MockWebServer and points VungleApiClient
 * at it. Tests queue responses built with config and placement, then call initAndWait. initAndWait
 * runs Vungle.init and then waits on flush.
 */
package com.vungle.warren;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.Executors;
import com.vungle.warren.utility.NetworkProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Fresh SDK state per test; a MockWebServer is the Vungle API. */
@RunWith(RobolectricTestRunner.class)
public abstract class VungleTestBase {
    static final String APP_ID = "app1";
    Context context;
    MockWebServer server;

    @Before
    public void setUpVungle() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Resetting these statics keeps one test's services, network state and init flag from
        // reaching the next.
        setStatic(ServiceLocator.class, "INSTANCE", null);
        setStatic(NetworkProvider.class, "INSTANCE", null);
        setStatic(Vungle.class, "isInitialized", false);
        Vungle._instance.context = null;
        Vungle._instance.playOperations.clear();
        server = new MockWebServer();
        server.start();
        // Set after start() so the base URL carries the port the server is bound to.
        VungleApiClient.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDownVungle() throws Exception {
        server.shutdown();
    }

    /**
     * Writes a static field by reflection, even a private one; a boolean field takes false through
     * autoboxing.
     */
    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The placements string goes in as is, so several placements must be joined with commas, e.g.
     * placement("P1","UNKNOWN",0) inside "placements":[...].
     */
    static MockResponse config(String placements, boolean willPlayAd, long reconfigDelay) {
        return new MockResponse().setBody("{\"placements\":[" + placements + "],\"will_play_ad\":" + willPlayAd
                + ",\"reconfig_delay\":" + reconfigDelay + "}");
    }

    static String placement(String id, String adSize, int adType) {
        return "{\"reference_id\":\"" + id + "\",\"ad_size\":\"" + adSize + "\",\"placement_ad_type\":" + adType + "}";
    }

    <T> T service(Class<T> cls) {
        return ServiceLocator.getInstance(context).getService(cls);
    }

    Repository repository() {
        return service(Repository.class);
    }
    /** Waits for the background executor. */
    void flush() throws Exception {
        // get() returns once the empty task has run, after the work queued ahead of it on that
        // executor.
        service(Executors.class).getBackgroundExecutor().submit(() -> { }).get();
    }

    /** Vungle.init as an app calls it, then waits for the configuration. */
    void initAndWait() throws Exception {
        Vungle.init(APP_ID, context);
        flush();
        assertTrue(Vungle.isInitialized());
    }
}
