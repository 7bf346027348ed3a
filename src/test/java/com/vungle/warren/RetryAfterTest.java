/*
 * Checks that a config response with a busy code and a Retry-After given in seconds closes that
 * request path for that many seconds. During the window calls get a locally made 500 and the
 * server sees nothing; other codes and header forms open no window.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import okhttp3.mockwebserver.MockResponse;

public class RetryAfterTest extends VungleTestBase {
    @Test
    public void retryAfterClosesThePath() throws Exception {
        // The first init gets 429 with a two-second window and fails.
        server.enqueue(new MockResponse().setResponseCode(429).setHeader("Retry-After", "2"));
        server.enqueue(config(placement("P1", "DEFAULT", 0), false, 0));
        Vungle.init(APP_ID, context);
        flush();
        assertFalse(Vungle.isInitialized());

        // inside the window (2 s, real time) the call gets the synthetic 500 and the server sees nothing
        Vungle.init(APP_ID, context);
        flush();
        assertFalse(Vungle.isInitialized());
        assertEquals(1, server.getRequestCount());
        // A direct config call inside the window also gets 500, while the server count stays at 1.
        assertEquals(500, service(VungleApiClient.class).config().execute().code());

        // The window is measured in wall-clock time, so the test sleeps for real rather than
        // advancing the looper.
        Thread.sleep(2000);
        initAndWait();
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void onlyBusyCodesWithSecondsOpenAWindow() throws Exception {
        VungleApiClient client = service(VungleApiClient.class);
        // Each pair is a status and a header value; the test asserts that none of them, whether a
        // non-busy 404, zero or negative seconds, a date, or an empty value, opens a window.
        String[][] answers = {{"404", "30"}, {"429", "0"}, {"503", "-5"}, {"502", "Wed, 21 Oct 2015 07:28:00 GMT"}, {"500", ""}};
        for (String[] answer : answers) {
            server.enqueue(new MockResponse().setResponseCode(Integer.parseInt(answer[0])).setHeader("Retry-After", answer[1]));
            server.enqueue(new MockResponse().setBody("{}"));
            int before = server.getRequestCount();
            client.config().execute();
            assertEquals(200, client.config().execute().code());
            // Both calls reach the server, so the count grows by 2 and the second call gets the
            // 200 body.
            assertEquals(answer[0] + " " + answer[1], before + 2, server.getRequestCount());
        }
    }
}
