/*
 * Runs playAd end to end. loaded() loads an ad through the mock server, play() calls playAd with a
 * Recorder that captures callbacks, and startedActivity() polls for the launch intent. The tests
 * then build AdActivity with Robolectric to run the presentation. playOperations marks placements
 * with a play in progress, and tests clear it when an earlier play left a mark. The tests cover
 * the callback order, the will-play-ad report and its answers, error codes, and the activity's
 * start, stop and failure handling.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.persistence.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import okio.GzipSource;
import okio.Okio;

public class VunglePlayTest extends VungleTestBase {
    /**
     * Fixed once at class load to an hour ahead, so every ad made here stays unexpired during the
     * run.
     */
    static final long LATER = System.currentTimeMillis() + 3600000;
    /**
     * Order of callbacks for a full play, with completed true and clicked false.
     */
    static final List<String> PLAYED = Arrays.asList("start P1", "viewed P1", "rewarded P1", "endDetailed P1 true false", "end P1");

    /** Vungle.loadAd as an app calls it: the API answers the ad, then its asset. */
    void loaded(String placementId, String adId) throws Exception {
        // Two responses queued in order, the ad JSON then the asset body, so no other request may
        // come between them.
        server.enqueue(new MockResponse().setBody("{\"id\":\"" + adId + "\",\"expiry\":" + LATER + ",\"url\":\"" + server.url("/asset") + "\"}"));
        server.enqueue(new MockResponse().setBody("asset"));
        List<String> loaded = Collections.synchronizedList(new ArrayList<>());
        Vungle.loadAd(placementId, new LoadAdCallback() {
            public void a(String id) { loaded.add(id); }
            public void a(String id, VungleException e) { loaded.add("error " + e.getExceptionCode()); }
        });
        // Polls for about 5 s; a failure is recorded as "error" plus its code, so the assert shows
        // it.
        for (int i = 0; i < 500 && loaded.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList(placementId), loaded);
    }

    static class Recorder implements PlayAdCallback {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        public void onAdStart(String id) { events.add("start " + id); }
        public void onAdViewed(String id) { events.add("viewed " + id); }
        public void onAdEnd(String id) { events.add("end " + id); }
        public void onAdClick(String id) { events.add("click " + id); }
        public void onAdLeftApplication(String id) { events.add("left " + id); }
        public void onAdRewarded(String id) { events.add("rewarded " + id); }
        public void onAdEndDetailed(String id, boolean completed, boolean clicked) { events.add("endDetailed " + id + " " + completed + " " + clicked); }
        public void onError(String id, VungleException e) { events.add("error " + id + " " + e.getExceptionCode()); }

        /**
         * Returns the live list once count is reached or about 5 s pass; callers compare contents,
         * so extra events also fail.
         */
        List<String> await(int count) throws Exception {
            for (int i = 0; i < 500 && events.size() < count; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return events;
        }
    }

    Intent startedActivity() throws Exception {
        for (int i = 0; i < 500; i++) {
            // getNextStartedActivity consumes the intent, so each launch is returned only once.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        return null;
    }

    Recorder play(String placementId) {
        Recorder recorder = new Recorder();
        Vungle.playAd(placementId, new AdConfig(), recorder);
        return recorder;
    }

    @Test
    public void playShowsAdAndReportsEvents() throws Exception {
        server.enqueue(config(placement("P1", "DEFAULT", 0), true, 0));
        initAndWait();
        loaded("P1", "ad1");
        // The body for the will-play-ad report, which this config turns on.
        server.enqueue(new MockResponse().setBody("{}"));
        Recorder recorder = play("P1");
        Intent intent = startedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        // Skips the three earlier requests so the next one taken is the report.
        for (int i = 0; i < 3; i++) {
            server.takeRequest();   // config, ad, asset
        }
        // The report is gzip-compressed and carries the ad id as ad_token.
        assertTrue(Okio.buffer(new GzipSource(server.takeRequest().getBody())).readUtf8().contains("\"ad_token\":\"ad1\""));
        // P1 is marked in progress while its activity has not yet run.
        assertTrue(Vungle._instance.playOperations.get("P1"));

        AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        assertEquals(PLAYED, recorder.await(5));
        assertTrue(activity.isFinishing());
        assertFalse(Vungle._instance.playOperations.containsKey("P1"));
        // After the play, P1's mark is removed and its ad is no longer playable.
        assertFalse(Vungle.canPlayAd("P1"));
    }

    @Test
    public void reportAnswers() throws Exception {
        server.enqueue(config(placement("P1", "DEFAULT", 0) + "," + placement("P2", "DEFAULT", 0), true, 0));
        initAndWait();
        // an ad in the answer is stored and played in place of the old one
        loaded("P1", "ad1");
        // The report answer carries ad2, which replaces ad1 for P1.
        server.enqueue(new MockResponse().setBody("{\"ad\":{\"id\":\"ad2\",\"expiry\":" + LATER + "}}"));
        play("P1");
        assertNotNull(startedActivity());
        assertEquals("ad2", repository().findValidAdvertisementForPlacement("P1").get().getId());
        // no ad: error 1 after the report, whether it is answered or fails
        server.enqueue(new MockResponse().setBody("{}"));
        // P2 has no ad, and whether the report is answered or the connection drops, playAd reports
        // 1.
        assertEquals(Arrays.asList("error P2 1"), play("P2").await(1));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        assertEquals(Arrays.asList("error P2 1"), play("P2").await(1));
        // a failed report still plays a ready ad
        Vungle._instance.playOperations.clear();
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        play("P1");
        assertNotNull(startedActivity());
    }

    @Test
    public void errorCodes() throws Exception {
        server.enqueue(config(placement("P1", "DEFAULT", 0) + "," + placement("B1", "BANNER", 0) + ","
                + placement("P2", "DEFAULT", 0), false, 0));
        initAndWait();
        loaded("P1", "ad1");
        // A placement already marked in progress makes another play report 8.
        Vungle._instance.playOperations.put("P1", true);
        assertEquals(Arrays.asList("error P1 8"), play("P1").await(1));
        Vungle._instance.playOperations.clear();
        // An unknown placement reports 13, a banner placement 28 and a placement with no ad 1.
        assertEquals(Arrays.asList("error X 13"), play("X").await(1));
        assertEquals(Arrays.asList("error B1 28"), play("B1").await(1));
        assertEquals(Arrays.asList("error P2 1"), play("P2").await(1));
        // Only config, ad and asset reached the server; with the report off in this config, none
        // of these plays sent a request.
        assertEquals(3, server.getRequestCount());

        // Reaches the repository's DatabaseHelper by reflection to add a trigger that aborts every
        // insert into item, so the next save during playAd fails with 26 and no activity starts.
        java.lang.reflect.Field helper = repository().getClass().getDeclaredField("dbHelper");
        helper.setAccessible(true);
        ((DatabaseHelper) helper.get(repository())).getWritableDatabase()
                .execSQL("CREATE TRIGGER full BEFORE INSERT ON item BEGIN SELECT RAISE(ABORT, 'disk full'); END");
        assertEquals(Arrays.asList("error P1 26"), play("P1").await(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void activityRules() throws Exception {
        server.enqueue(config(placement("P1", "DEFAULT", 0), false, 0));
        initAndWait();
        // the start waits for the presenter, then runs once
        loaded("P1", "ad1");
        Recorder recorder = play("P1");
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, startedActivity());
        controller.create().start().resume();
        // Right after resume no presenter is attached yet, and pendingStart records the deferred
        // start.
        assertNull(controller.get().presenter);
        assertTrue(controller.get().pendingStart.get());
        assertEquals(PLAYED, recorder.await(5));
        shadowOf(Looper.getMainLooper()).idle();
        // More idling adds no events, so the deferred start ran only once.
        assertEquals(5, recorder.events.size());
        assertFalse(controller.get().pendingStart.get());

        // "stopAll" finishes the activity
        loaded("P1", "ad2");
        play("P1");
        controller = Robolectric.buildActivity(AdActivity.class, startedActivity()).create();
        // The stopAll command is broadcast only within the app's package.
        context.sendBroadcast(new Intent(AdActivity.ACTION_BROADCAST).putExtra("command", "stopAll").setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());

        // a failed presentation delivers error 10 and finishes
        Vungle._instance.playOperations.clear();
        recorder = play("P1");
        Intent intent = startedActivity();
        // Moving the ready ad to ERROR after launch but before the activity is built makes the
        // presentation fail with 10.
        repository().saveAndApplyState(repository().findValidAdvertisementForPlacement("P1").get(), "P1", Advertisement.ERROR);
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("error P1 10"), recorder.await(1));
        assertTrue(activity.isFinishing());
        assertFalse(Vungle._instance.playOperations.containsKey("P1"));
    }
}
