/*
 * Checks three background JSON tasks against a provider that records the last JSON it was given.
 * Every task runs on a one-thread pool through run(), which attaches a listener that counts calls
 * in told, submits the task, blocks until it finishes and then drains the main looper. The tests
 * check which sessions a task publishes to, and whether it fills the regular or the direct fields
 * of a session's state publisher. They also check what each task leaves in the provider.
 */
package com.iab.omid.library.vungle.walking.async;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iab.omid.library.vungle.adsession.AdSession;

import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTasksTest {

    /**
     * Keeps only the latest JSON it is given, so tests can preset state as the snapshot a direct
     * task compares against.
     */
    static class Provider implements JsonAsyncTask.JsonProvider {
        JSONObject state;
        public void acceptJson(JSONObject json) { state = json; }
        public JSONObject getJsonData() { return state; }
    }

    /**
     * One core thread, one maximum thread and an unbounded queue, so tasks run one at a time in
     * submission order; the pool is shut down after each test.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private final Provider provider = new Provider();
    /**
     * Listener call counter; each successful run adds exactly one.
     */
    private int told;

    private AdSession started() {
        AdSession session = new AdSession();
        session.start();
        return session;
    }

    /**
     * Builds the id set a task targets; a session is reached only if its id is in this set.
     */
    private HashSet<String> ids(AdSession... in) {
        HashSet<String> set = new HashSet<>();
        for (AdSession s : in) set.add(s.getAdSessionId());
        return set;
    }

    private void run(JsonAsyncTask task) throws Exception {
        task.setListener(t -> told++);
        task.runOn(pool);
        // get() blocks until the background step ends and rethrows its failure, so an exception in
        // the task fails the test here.
        task.get();
        // Runs whatever the task queued on the main looper before the assertions read told or the
        // publisher.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void finish() {
        pool.shutdown();
    }

    @Test
    public void sessionJsonTaskPublishesToSessionsInSet() throws Exception {
        AdSession in = started();
        run(new SessionJsonTask(provider, ids(in), new JSONObject("{\"x\":1}"), 7));
        assertEquals("{\"x\":1}", in.getStatePublisher().json);
        assertEquals(7, in.getStatePublisher().timestamp);
        assertNull(in.getStatePublisher().directJson);
        assertEquals(1, told);
    }

    @Test
    public void onlyStartedSessionsInSetAreReached() throws Exception {
        // out is started but not in the set, and unstarted is in the set but never started, so a
        // session needs both to be reached.
        AdSession in = started(), out = started(), unstarted = new AdSession();
        run(new SessionJsonTask(provider, ids(in, unstarted), new JSONObject("{\"x\":1}"), 7));
        assertNotNull(in.getStatePublisher().json);
        assertNull(out.getStatePublisher().json);
        assertNull(unstarted.getStatePublisher().json);
    }

    @Test
    public void directTaskPublishesNewStateAndKeepsIt() throws Exception {
        AdSession in = started();
        JSONObject state = new JSONObject("{\"x\":1}");
        run(new SessionJsonDirectTask(provider, ids(in), state, 5));
        assertEquals("{\"x\":1}", in.getStatePublisher().directJson);
        assertEquals(5, in.getStatePublisher().directTimestamp);
        assertNull(in.getStatePublisher().json);
        // The provider keeps the very object passed in, checked by identity rather than equal
        // content.
        assertSame(state, provider.state);
        assertEquals(1, told);
    }

    @Test
    public void directTaskSkipsUnchangedState() throws Exception {
        AdSession in = started();
        // Seeds the provider with a state that has the same keys and nested values as the next
        // task's JSON in another key order, so the two count as unchanged.
        provider.state = new JSONObject("{\"x\":1,\"v\":[{\"y\":true}]}");
        run(new SessionJsonDirectTask(provider, ids(in), new JSONObject("{\"v\":[{\"y\":true}],\"x\":1}"), 5));
        // Nothing is published for unchanged state, yet the listener still fires once.
        assertNull(in.getStatePublisher().directJson);
        assertEquals(1, told);
        // Flipping the nested y to false makes the state differ, so this run publishes with
        // timestamp 6.
        run(new SessionJsonDirectTask(provider, ids(in), new JSONObject("{\"x\":1,\"v\":[{\"y\":false}]}"), 6));
        assertEquals(6, in.getStatePublisher().directTimestamp);
    }

    @Test
    public void emptyTaskClearsProviderState() throws Exception {
        provider.state = new JSONObject("{\"x\":1}");
        // EmptyTask leaves the provider holding null.
        run(new EmptyTask(provider));
        assertNull(provider.state);
        assertEquals(1, told);
    }
}
