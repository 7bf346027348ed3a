/*
 * Robolectric tests that drive the DraviZa mediation singleton against a MockWebServer. Each path
 * gets its canned answer from the answers map, or a default ok body, and the listener records
 * every callback as a string in events so tests can wait on them. reset clears the static instance
 * fields of the singletons by reflection, so each test starts like a fresh process. take decodes
 * the signed, gzipped form body a request carried. Tests cover adapter setup from the session
 * answer, waterfall order, refused ids, RTB sequences, stats batching, answer sync and the mock
 * asset.
 */
package com.draviza.mediation;

import static com.draviza.mediation.constants.AdNetworkName.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.draviza.mediation.admob.CAAdmobStaticInterstitial;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.MediationFlags;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.draviza.CAStaticInterstitial;
import com.draviza.mediation.models.AdResponseEnvelope;
import com.draviza.mediation.models.RtbMediationResult;
import com.draviza.mediation.net.RequestCode;
import com.draviza.mediation.net.SignedGzipRequest;
import com.draviza.mediation.unityads.CAUnityAdsStaticInterstitial;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DraviZaTest {
    static final PlaceholderName P = PlaceholderName.Default;
    /**
     * Suffixes appended to event words such as loaded or failed, in the listener's format: a
     * space, the network name, a space, then the format STATICINTERSTITIAL.
     */
    static final String ADMOB = " ADMOBSTATICINTERSTITIAL STATICINTERSTITIAL", OWN = " CONSOLIADSSTATICINTERSTITIAL STATICINTERSTITIAL",
            ADCOLONY = " ADCOLONYSTATICINTERSTITIAL STATICINTERSTITIAL", UNITY = " UNITYADSSTATICINTERSTITIAL STATICINTERSTITIAL";
    /**
     * A new server for each test, because JUnit builds a fresh instance of the class per test; its
     * URL is passed to initialize.
     */
    MockWebServer server = new MockWebServer();
    /** Answer per path; else "ok". */
    final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    Activity activity;
    /**
     * Synchronized because listener callbacks can come from other threads while the test thread
     * reads; tests copy or sort it only after await.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /** Records every event DraviZa passes on, as "event network format". */
    final DraviZaListener listener = new DraviZaListener() {
        public void onInitialized(boolean success) { events.add("initialized " + success); }
        public void onAdLoaded(AdNetworkName n, AdFormat f) { events.add("loaded " + n + " " + f); }
        public void onAdLoadFailed(AdNetworkName n, AdFormat f) { events.add("failed " + n + " " + f); }
        public void onAdShown(AdNetworkName n, AdFormat f) { events.add("shown " + n + " " + f); }
        public void onAdClosed(AdNetworkName n, AdFormat f) { events.add("closed " + n + " " + f); }
        public void onAdClicked(AdNetworkName n, AdFormat f) { events.add("clicked " + n + " " + f); }
        public void onGetRTBSuccess(AdFormat f, int i, RtbMediationResult r) {
            // Prints the interstitial ad ids if present, else the rewarded ids, else null; for
            // example "rtb REWARDED 0 null" when neither is set.
            events.add("rtb " + f + " " + i + " " + Arrays.toString(r.interstitial != null ? r.interstitial.adIds : r.rewarded != null ? r.rewarded.adIds : null));
        }
        public void onGetRTBFail(AdFormat f, int i) { events.add("rtbFail " + f + " " + i); }
    };

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest r) {
                // The key is the request path including any query; unmatched paths get a body
                // whose message is ok.
                return answers.getOrDefault(r.getPath(), new MockResponse().setBody("{\"message\":\"ok\"}"));
            }
        });
        server.start();
        // A real, fully set-up activity, because initialize and the adapters take an Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // reset also runs before every test, so singletons left by an earlier test don't carry
        // over.
        reset();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A fresh app process: the singletons start anew. */
    void reset() throws Exception {
        // Each listed class must declare a field named instance; if one is missing, the lookup
        // throws and setup fails.
        for (String c : new String[]{"DraviZa", "admob.CAAdmob", "draviza.CAManager", "unityads.CAUnityAdsManager",
                "adcolony.CAAdColonyManager", "net.VolleyRequestManager"}) {
            java.lang.reflect.Field f = Class.forName("com.draviza.mediation." + c).getDeclaredField("instance");
            f.setAccessible(true);
            // The field is static, so it is set with a null receiver.
            f.set(null, null);
        }
        events.clear();
    }

    /**
     * For example, ad(ADMOBSTATICINTERSTITIAL, "a", "u") gives
     * {"adID":"<getValue()>","appID":"a","adUnitID":"u"}.
     */
    static String ad(AdNetworkName name, String appId, String unitId) {
        return "{\"adID\":\"" + name.getValue() + "\",\"appID\":\"" + appId + "\",\"adUnitID\":\"" + unitId + "\"}";
    }

    /**
     * With no ads, answer("completed") gives {"message":"completed","adNetworks":[]}.
     */
    static String answer(String message, String... ads) {
        return "{\"message\":\"" + message + "\",\"adNetworks\":[" + String.join(",", ads) + "]}";
    }

    /**
     * Polls up to 1000 times at 10 ms (about 10 s), idling the paused main looper each time so
     * posted main-thread callbacks run.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and check; if the condition still fails, the test fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The answer is registered before initialize so the first /adSession request already sees it;
     * the wait ends on any initialized event, true or false.
     */
    void initialize(MockResponse response) throws Exception {
        answers.put("/adSession", response);
        DraviZa.Instance().setListener(listener);
        DraviZa.Instance().initialize(activity, "app-key", true, server.url("/").toString());
        await(() -> events.stream().anyMatch(e -> e.startsWith("initialized")));
    }

    /** Requests and shows a static interstitial; returns the events. */
    List<String> requestAndShow() throws Exception {
        // Cleared first so the returned list holds only this round's events.
        events.clear();
        DraviZa.Instance().requestStaticInterstitial(P);
        await(() -> events.stream().anyMatch(e -> e.startsWith("loaded")));
        // The show must report true; waiting for closed also covers shown, which comes before it.
        assertTrue(DraviZa.Instance().showStaticInterstitial(P));
        await(() -> events.stream().anyMatch(e -> e.startsWith("closed")));
        return new ArrayList<>(events);
    }

    /** The JSON body of the next request to the path. */
    JSONObject take(String path) throws Exception {
        RecordedRequest r;
        // Skips requests to other paths; after 10 s takeRequest returns null and getPath throws,
        // which fails the test.
        do r = server.takeRequest(10, TimeUnit.SECONDS); while (!r.getPath().equals(path));
        assertEquals("POST", r.getMethod());
        assertNotNull(r.getHeader("DATE"));
        assertTrue(r.getHeader("SIGNATURE").contains("hmac-sha256"));
        String form = r.getBody().readUtf8();
        // The appJson form field holds gzip, then Base64, then URL encoding; 8 is the length of
        // "appJson=".
        byte[] zipped = Base64.decode(URLDecoder.decode(form.substring(form.indexOf("appJson=") + 8), "UTF-8"), Base64.DEFAULT);
        // The \A delimiter makes next() return the whole stream as one string.
        return new JSONObject(new Scanner(new GZIPInputStream(new ByteArrayInputStream(zipped)), "UTF-8").useDelimiter("\\A").next());
    }

    @Test
    public void initializeSetsUpTheAnswersAdapters() throws Exception {
        // "Completed" is capitalised here and lower case elsewhere, yet adapters are set up in
        // both cases.
        initialize(new MockResponse().setBody(answer("Completed",
                ad(ADMOBSTATICINTERSTITIAL, "admob-app", "admob-unit"),
                ad(ADCOLONYSTATICINTERSTITIAL, "ac-app", "zone-1"),
                ad(CONSOLIADSSTATICINTERSTITIAL, "dz-app", ""),
                ad(UNITYADSSTATICINTERSTITIAL, "game-1", ""))));
        // Initializing raises exactly this one event.
        assertEquals(Arrays.asList("initialized true"), events);

        JSONObject body = take("/adSession");
        assertEquals("app-key", body.getString("appKey"));
        JSONArray networks = new JSONArray(body.getString("integratedAdNetworks"));
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < networks.length(); i++) {
            sent.add(networks.getJSONObject(i).getInt("adNetworkID") + ":" + networks.getJSONObject(i).optString("sdkVersion"));
        }
        // Each integrated network is sent as id:sdkVersion; the four from the answer must be among
        // them, for example 9:19.8.0 with a version and 12: with none.
        assertTrue(sent.containsAll(Arrays.asList("9:19.8.0", "12:", "20:", "54:")));
        // 18 networks are reported in all, not just the four in the answer.
        assertEquals(18, sent.size());

        List<AdNetwork> adapters = DraviZa.Instance().adNetworks;
        // One adapter per answer entry, in the answer's order.
        assertEquals(4, adapters.size());
        assertEquals(ADMOBSTATICINTERSTITIAL, adapters.get(0).networkName);
        assertEquals("admob-unit", adapters.get(0).adIDs.get("adUnitID"));
        assertEquals(UNITYADSSTATICINTERSTITIAL, adapters.get(3).networkName);
        for (AdNetwork adapter : adapters) assertTrue(adapter.isInitialized());
    }

    @Test
    public void staticInterstitialsInTheAnswersOrder() throws Exception {
        // AdMob's unit id "-1" makes it fail, so DraviZa's own ad comes second and AdColony third.
        initialize(new MockResponse().setBody(answer("completed",
                ad(ADMOBSTATICINTERSTITIAL, "admob-app", "-1"),
                ad(CONSOLIADSSTATICINTERSTITIAL, "dz-app", ""),
                ad(ADCOLONYSTATICINTERSTITIAL, "ac-app", "zone-1"))));
        // Loading stops at the first network that loads, so AdColony raises nothing this round.
        assertEquals(Arrays.asList("failed" + ADMOB, "loaded" + OWN, "shown" + OWN, "closed" + OWN), requestAndShow());
        // DraviZa's own ad for the placeholder is used up, so AdColony is next
        assertEquals(Arrays.asList("failed" + ADMOB, "failed" + OWN, "loaded" + ADCOLONY, "shown" + ADCOLONY,
                "closed" + ADCOLONY), requestAndShow());
    }

    @Test
    public void admobReportsTheStaticInterstitial() throws Exception {
        initialize(new MockResponse().setBody(answer("completed",
                ad(ADMOBSTATICINTERSTITIAL, "admob-app", "admob-unit"))));
        // With a valid unit AdMob loads first, so no failed event comes before it.
        assertEquals(Arrays.asList("loaded" + ADMOB, "shown" + ADMOB, "closed" + ADMOB), requestAndShow());
    }

    @Test
    public void requestWaitsForTheStartingManagerAndIsReplayed() throws Exception {
        // Initializes with an empty answer; the adapters built below are the ones requested.
        initialize(new MockResponse().setBody("{}"));
        events.clear();
        List<AdNetwork> adapters = Arrays.asList(new CAAdmobStaticInterstitial(), new CAStaticInterstitial(),
                new CAUnityAdsStaticInterstitial());
        for (AdNetwork adapter : adapters) {
            adapter.adIDs.put("appID", "app");
            adapter.adIDs.put("adUnitID", "unit");
            // initialize reports true at once, yet isInitialized stays false after requestAd while
            // the adapter's manager is still starting.
            assertTrue(adapter.initialize(false, activity));
            adapter.requestAd(P);
            assertFalse(adapter.isInitialized());
        }
        // No event arrives synchronously: the requests wait for their managers to start and are
        // then replayed.
        assertTrue(events.isEmpty());
        await(() -> events.size() == 3);
        // Sorted because the three managers may finish in any order.
        Collections.sort(events);
        assertEquals(Arrays.asList("loaded" + ADMOB, "loaded" + OWN, "loaded" + UNITY), events);
        // Showing the Unity adapter raises two more events, and the fifth must be its closed
        // event.
        assertTrue(adapters.get(2).showAd(activity));
        await(() -> events.size() == 5);
        assertEquals("closed" + UNITY, events.get(4));
    }

    @Test
    public void refusedIdsFailAtOnce() throws Exception {
        // AdMob's "-1" app id, AdColony's empty app id and Unity's space-padded " -1 " are all
        // refused.
        initialize(new MockResponse().setBody(answer("completed",
                ad(ADMOBSTATICINTERSTITIAL, "-1", "unit"),
                ad(ADCOLONYSTATICINTERSTITIAL, "", "zone-1"),
                ad(UNITYADSSTATICINTERSTITIAL, " -1 ", ""))));
        for (AdNetwork adapter : DraviZa.Instance().adNetworks) assertFalse(adapter.isInitialized());
        events.clear();
        DraviZa.Instance().requestStaticInterstitial(P);
        // The failures arrive synchronously and in answer order, with no await.
        assertEquals(Arrays.asList("failed" + ADMOB, "failed" + ADCOLONY, "failed" + UNITY), events);
        // With nothing loaded, showing reports false.
        assertFalse(DraviZa.Instance().showStaticInterstitial(P));
    }

    @Test
    public void serverErrorOrAnswerNotCompletedSetsUpNothing() throws Exception {
        // HTTP 500 reports initialized false and sets up no adapters.
        initialize(new MockResponse().setResponseCode(500));
        assertEquals(Arrays.asList("initialized false"), events);
        assertTrue(DraviZa.Instance().adNetworks.isEmpty());

        // Needed between the two initializations so the second one starts with new singletons.
        reset();
        initialize(new MockResponse().setBody(answer("invalid app key",
                ad(ADMOBSTATICINTERSTITIAL, "admob-app", "admob-unit"))));
        // A 200 whose message isn't completed still reports true, but it ignores the listed ads.
        assertEquals(Arrays.asList("initialized true"), events);
        assertTrue(DraviZa.Instance().adNetworks.isEmpty());
    }

    @Test
    public void rtbSequenceOfAScene() throws Exception {
        // This answer lists two scenes; 1 is the scene index requested below.
        initialize(new MockResponse().setBody("{\"message\":\"completed\",\"scenes\":[\"menu\",\"level\"]}"));
        answers.put("/rtbSequence", new MockResponse().setBody(
                "{\"message\":\"completed\",\"sequences\":[{\"interstitialAds\":[{\"adID\":\"20\"},{\"adID\":\"9\"}]}]}"));
        DraviZa.Instance().requestRTBSequence(AdFormat.INTERSTITIAL, 1);
        // Two events: initialized from before, plus the rtb result.
        await(() -> events.size() == 2);
        // The adIDs 20 and 9 come back as enum names, in the order sent.
        assertEquals("rtb INTERSTITIAL 1 [CONSOLIADSSTATICINTERSTITIAL, ADMOBSTATICINTERSTITIAL]", events.get(1));
        JSONObject body = take("/rtbSequence");
        assertEquals("INTERSTITIAL", body.getString("adType"));
        // The index is sent in the body as the string "1".
        assertEquals("1", body.getString("sceneIndex"));

        // a format with no ads listed still completes
        DraviZa.Instance().requestRTBSequence(AdFormat.REWARDED, 0);
        await(() -> events.size() == 3);
        // The answer has no rewarded ids, so the event prints null.
        assertEquals("rtb REWARDED 0 null", events.get(2));
        // A message other than completed reports rtbFail.
        answers.put("/rtbSequence", new MockResponse().setBody("{\"message\":\"no bids\"}"));
        DraviZa.Instance().requestRTBSequence(AdFormat.INTERACTIVE, 1);
        await(() -> events.size() == 4);
        assertEquals("rtbFail INTERACTIVE 1", events.get(3));
        // A blank body, which isn't JSON, also reports rtbFail.
        answers.put("/rtbSequence", new MockResponse().setBody(" "));
        DraviZa.Instance().requestRTBSequence(AdFormat.INTERSTITIAL, 0);
        await(() -> events.size() == 5);
        assertEquals("rtbFail INTERSTITIAL 0", events.get(4));
    }

    @Test
    public void statsKeyIsLeftOutOfTheBody() throws Exception {
        // Built directly, with no server, to check only how the body is serialized.
        SignedGzipRequest request = new SignedGzipRequest(SignedGzipRequest.HttpMethod.POST, RequestCode.EVENT_STATS,
                null, AdResponseEnvelope.class, null, null);
        for (String key : new String[]{"appKey", "stats", "adType", "sceneIndex"}) request.addBodyParam(key, key);
        JSONObject body = new JSONObject(request.bodyToJson());
        // Four params go in but only three come out, because stats is dropped from the JSON body.
        assertEquals(3, body.length());
        assertFalse(body.has("stats"));
    }

    @Test
    public void shownAndClickedEventsAreSentAsStats() throws Exception {
        initialize(new MockResponse().setBody(answer("completed",
                ad(ADMOBSTATICINTERSTITIAL, "admob-app", "admob-unit"))));
        requestAndShow();
        // The single shown event as JSON, with AdMob's network id 9.
        String shown = "{\"adNetworkID\":9,\"adFormat\":\"STATICINTERSTITIAL\",\"event\":\"shown\"}";
        assertEquals("[" + shown + "]", take("/eventStats").getJSONArray("adsQueueEventStats").toString());
        // Waits for the send to finish, so the next events form a new batch.
        await(() -> !DraviZa.Instance().isStatsInProcess);

        // the accepted event has left the queue; a failed send keeps its events for the next one
        answers.put("/eventStats", new MockResponse().setResponseCode(500));
        // With the server answering 500, the click goes alone as one event, because the shown
        // event already left the queue.
        DraviZa.Instance().onAdClick(ADMOBSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
        assertEquals(1, take("/eventStats").getJSONArray("adsQueueEventStats").length());
        await(() -> !DraviZa.Instance().isStatsInProcess);
        // Back to the default ok answer.
        answers.remove("/eventStats");
        // The next batch carries the click kept after the failed send, then the new shown event.
        DraviZa.Instance().onAdShowSuccess(ADMOBSTATICINTERSTITIAL, AdFormat.STATICINTERSTITIAL);
        JSONArray sent = take("/eventStats").getJSONArray("adsQueueEventStats");
        assertEquals("clicked", sent.getJSONObject(0).getString("event"));
        assertEquals(shown, sent.getJSONObject(1).toString());
    }

    @Test
    public void appliedAnswerIsSyncedAndItsAnswerLogged() throws Exception {
        String json = answer("completed", ad(ADMOBSTATICINTERSTITIAL, "admob-app", "admob-unit"));
        answers.put("/syncUserResponse", new MockResponse().setBody("{\"message\":\"synced\"}"));
        initialize(new MockResponse().setBody(json));
        // The sync request carries the whole applied answer, unchanged, as userResponse.
        assertEquals(json, take("/syncUserResponse").getString("userResponse"));
        // Waits for a DraviZa log line ending in "response:  synced" (two spaces), the message the
        // server sent back.
        await(() -> ShadowLog.getLogsForTag("DraviZa").stream().anyMatch(l -> l.msg.endsWith("response:  synced")));
    }

    @Test
    public void mockAnswerIsReadFromTheAsset() throws Exception {
        // The flag is static, so finally resets it to keep it out of other tests.
        MediationFlags.useMockResponse = true;
        try {
            // The server's {} is not used; the four adapters come from the bundled asset.
            initialize(new MockResponse().setBody("{}"));
        } finally {
            MediationFlags.useMockResponse = false;
        }
        assertEquals(4, DraviZa.Instance().adNetworks.size());
        // The asset's second entry has the unit id mock-zone.
        assertEquals("mock-zone", DraviZa.Instance().adNetworks.get(1).adIDs.get("adUnitID"));
    }
}
