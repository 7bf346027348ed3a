/*
 * Public static facade of the SDK, backed by one singleton that holds the application context and
 * the placements being played. init stores the context, hands the app id to VungleApiClient and
 * queues configure on the background executor. configure fetches the config, saves its placements
 * through Repository, sets the initialized flag and starts PlacementLoadTask. loadAd, canPlayAd,
 * setIncentivizedFields and playAd get their services from ServiceLocator and hand work to the
 * background executor, with callbacks wrapped to run on the UI executor. renderAd then launches
 * AdActivity and turns its events into PlayAdCallback calls.
 */
package com.vungle.warren;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.network.Response;
import com.vungle.warren.persistence.DatabaseHelper;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobRunner;
import com.vungle.warren.tasks.ReconfigJob;
import com.vungle.warren.ui.contract.AdContract;
import com.vungle.warren.utility.Executors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's public entry points.
 */
public class Vungle {
    static final String TAG = Vungle.class.getSimpleName();
    /**
     * Sole instance; every static method reads the context and playOperations from it.
     */
    static final Vungle _instance = new Vungle();
    /**
     * Written by configure on a background thread and read by callers on any thread, hence
     * volatile; it only turns true after the config's placements were saved.
     */
    private static volatile boolean isInitialized;
    /**
     * Ids mapped to true while an ad is rendering; renderAd adds the placement id, and the end and
     * error events remove the id they receive.
     */
    final Map<String, Boolean> playOperations = new ConcurrentHashMap<>();
    /**
     * Application context, null until init; most entry points treat null as not initialized.
     */
    volatile Context context;

    private Vungle() {
    }

    /**
     * Starts the SDK: the configuration is fetched on the background executor; isInitialized()
     * turns true once its placements are saved.
     */
    public static void init(String appId, Context context) {
        // A second init after a successful configure is ignored, so a new appId is not taken then;
        // until configure succeeds, init runs again in full.
        if (isInitialized()) {
            Log.d(TAG, "init already complete");
            return;
        }
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        _instance.context = context.getApplicationContext();
        ServiceLocator.getInstance(context).getService(VungleApiClient.class).init(appId);
        reConfigure();
    }

    /** Fetches the configuration again. */
    static void reConfigure() {
        // Without a context there is no ServiceLocator to reach, so before init this does nothing.
        if (_instance.context != null) {
            final ServiceLocator locator = ServiceLocator.getInstance(_instance.context);
            locator.getService(Executors.class).getBackgroundExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    configure(locator);
                }
            });
        }
    }

    /**
     * Runs on the background executor and blocks on the config request. A non-2xx status or a
     * non-JSON answer gives a null body, which is logged and leaves the SDK uninitialized, so a
     * later init tries again.
     */
    private static void configure(ServiceLocator locator) {
        VungleApiClient apiClient = locator.getService(VungleApiClient.class);
        try {
            Response<JsonObject> response = apiClient.config().execute();
            JsonObject body = response.body();
            if (body == null) {
                Log.e(TAG, "Config request failed with " + response.code());
                return;
            }
            List<Placement> placements = new ArrayList<>();
            Gson gson = new Gson();
            // A missing or non-array placements member throws a RuntimeException here, which the
            // catch below logs before anything is saved.
            for (JsonElement element : body.getAsJsonArray("placements")) {
                placements.add(gson.fromJson(element, Placement.class));
            }
            // Every stored placement is first marked invalid and then these are marked valid, so
            // getValidPlacements reflects only this config.
            locator.getService(Repository.class).savePlacements(placements);
            apiClient.setWillPlayAdEnabled(body.has("will_play_ad") && body.get("will_play_ad").getAsBoolean());
            // Set only after the placements are stored, so getValidPlacements never passes its
            // check before the list exists.
            isInitialized = true;
            // An absent or zero reconfig_delay schedules no ReconfigJob; a positive one schedules
            // it with that delay.
            long reconfigDelay = body.has("reconfig_delay") ? body.get("reconfig_delay").getAsLong() : 0;
            if (reconfigDelay > 0) {
                locator.getService(JobRunner.class).schedule(ReconfigJob.makeJobInfo().setDelay(reconfigDelay));
            }
            // Placement loading gets the same list that was just saved and runs as a separate
            // background task.
            locator.getService(Executors.class).getBackgroundExecutor().execute(new PlacementLoadTask(_instance, placements, locator.getService(AdLoader.class)));
        } catch (IOException | DatabaseHelper.DBException | RuntimeException e) {
            Log.e(TAG, "Cannot get the configuration", e);
        }
    }

    public static boolean isInitialized() {
        // Needs a stored context as well as a finished configure.
        return isInitialized && _instance.context != null;
    }

    public static Collection<String> getValidPlacements() {
        if (!isInitialized()) {
            // Before init this returns an empty immutable list instead of touching the database.
            return Collections.emptyList();
        }
        return ServiceLocator.getInstance(_instance.context).getService(Repository.class).getValidPlacements();
    }

    /**
     * Loads an ad of the placement at once; the callback hears the outcome on the UI thread. Before
     * init it fails with error 9.
     */
    public static void loadAd(String placementId, LoadAdCallback callback) {
        // Only the context is checked, not a finished configure, so loading may start while the
        // config request is still in flight.
        Context context = _instance.context;
        if (context == null) {
            Log.e(TAG, "Vungle is not initialized");
            if (callback != null) {
                // Error 9 goes to the unwrapped callback on the caller's thread, not through the
                // UI executor.
                callback.a(placementId, new VungleException(9));
            }
            return;
        }
        ServiceLocator locator = ServiceLocator.getInstance(context);
        // Every later outcome of the load is forwarded through the UI executor.
        LoadAdCallback uiCallback = new ExecutorLoadAdCallback(locator.getService(Executors.class).getUIExecutor(), callback);
        locator.getService(AdLoader.class).load(new AdLoader.Operation(placementId, 0, uiCallback), 0);
    }

    /** Whether the placement holds an ad that can play now; waits for the check. */
    public static boolean canPlayAd(String placementId) {
        Context context = _instance.context;
        if (context == null) {
            Log.e(TAG, "Vungle is not initialized");
            return false;
        }
        Executors executors = ServiceLocator.getInstance(context).getService(Executors.class);
        try {
            // Blocks the caller until PlayableCheck has run on the background executor; any
            // failure, interruption included, reads as false.
            return executors.getBackgroundExecutor().submit(new PlayableCheck(context, placementId)).get();
        } catch (Exception e) {
            Log.e(TAG, "Cannot check the placement", e);
            return false;
        }
    }

    static boolean canPlayAd(Advertisement advertisement) {
        // Playable means state READY and an expiry still ahead; an expireTime of 1000 ms with the
        // clock at 2000 ms counts as expired.
        return advertisement != null && advertisement.getState() == Advertisement.READY && !advertisement.hasExpired();
    }

    /** Texts of the incentivized dialog and the user id; empty values keep the earlier ones. */
    public static void setIncentivizedFields(String userId, String title, String body, String keepWatching, String close) {
        Context context = _instance.context;
        if (context == null) {
            Log.e(TAG, "Vungle is not initialized");
            return;
        }
        ServiceLocator locator = ServiceLocator.getInstance(context);
        // Argument order differs here: IncentivizedCookieSaver takes the user id last.
        locator.getService(Executors.class).getBackgroundExecutor().execute(new IncentivizedCookieSaver(locator, title, body, keepWatching, close, userId));
    }

    static void onPlayError(String placementId, PlayAdCallback callback, VungleException exception) {
        // A null callback drops the error silently.
        if (callback != null) {
            callback.onError(placementId, exception);
        }
    }

    /** Plays the placement's ready ad; the outcome reaches the callback. */
    public static void playAd(String placementId, AdConfig adConfig, PlayAdCallback callback) {
        // Unlike loadAd this needs a finished configure; before it the callback hears nothing at
        // all.
        if (!isInitialized()) {
            Log.e(TAG, "Vungle is not initialized");
            return;
        }
        ServiceLocator locator = ServiceLocator.getInstance(_instance.context);
        Executors executors = locator.getService(Executors.class);
        // PlayAdRunnable gets every service it needs up front and does its work off the calling
        // thread.
        executors.getBackgroundExecutor().execute(new PlayAdRunnable(placementId, locator.getService(AdLoader.class), callback,
                locator.getService(Repository.class), adConfig, locator.getService(VungleApiClient.class), executors));
    }

    /** Shows the ad in AdActivity; its events reach the callback on the UI executor. */
    static void renderAd(final String placementId, PlayAdCallback callback, Placement placement, final Advertisement advertisement) {
        Context context = _instance.context;
        final ServiceLocator locator = ServiceLocator.getInstance(context);
        // Marked as playing before the activity starts, so the entry exists when the first event
        // arrives.
        _instance.playOperations.put(placementId, true);
        final CallbackExecutor callbackExecutor = new CallbackExecutor(locator.getService(Executors.class).getUIExecutor(), callback);
        // AdActivity has one static listener, so a second renderAd replaces the first ad's
        // listener.
        AdActivity.eventListener = new AdContract.AdvertisementPresenter.EventListener() {
            // Remembers an earlier adClick so the end event can report it.
            boolean clicked;

            @Override
            public void onNext(String event, String value, String id) {
                switch (event) {
                    case "start":
                        // A start event is reported both as start and as viewed, in that order.
                        callbackExecutor.onAdStart(id);
                        callbackExecutor.onAdViewed(id);
                        break;
                    case "adClick":
                        clicked = true;
                        callbackExecutor.onAdClick(id);
                        break;
                    case "adLeftApplication":
                        callbackExecutor.onAdLeftApplication(id);
                        break;
                    case "end":
                        // value: whether the ad played through, which earns the reward
                        boolean completed = Boolean.parseBoolean(value);
                        _instance.playOperations.remove(id);
                        // the played ad is used up
                        locator.getService(Executors.class).getBackgroundExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Stored as DONE, which findValidAdvertisementForPlacement no
                                    // longer returns because it matches only states 0 and 1.
                                    locator.getService(Repository.class).saveAndApplyState(advertisement, placementId, Advertisement.DONE);
                                } catch (DatabaseHelper.DBException e) {
                                    Log.e(TAG, "Cannot store the played ad", e);
                                }
                            }
                        });
                        // The reward comes before the detailed end, which comes before the plain
                        // end; callers see them in this order on the UI executor.
                        if (completed) {
                            callbackExecutor.onAdRewarded(id);
                        }
                        callbackExecutor.onAdEndDetailed(id, completed, clicked);
                        callbackExecutor.onAdEnd(id);
                        break;
                    case "error":
                        _instance.playOperations.remove(id);
                        // The value must be a decimal error code; Integer.parseInt throws
                        // NumberFormatException otherwise.
                        callbackExecutor.onError(id, new VungleException(Integer.parseInt(value)));
                        break;
                    default:
                        break;
                }
            }
        };
        Intent intent = new Intent(context, AdActivity.class);
        // The context is the application context, not an Activity, and Android requires a new-task
        // flag to start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AdActivity.PLACEMENT_EXTRA, placementId);
        context.startActivity(intent);
    }
}
