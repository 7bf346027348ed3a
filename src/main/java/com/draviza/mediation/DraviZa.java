/*
 * Drives mediation start-up and the static interstitial waterfall for the app, through one shared
 * instance. initialize runs ConfigureTask on a single background thread, and that task's messages
 * come back through publishToUiThread onto the main thread, where message 1 starts the ad session
 * and message 2 reports success. The ad-session answer goes to ShowAdsJsonTask on the same thread,
 * and RTB answers go to RtbResponseParser. Adapters report loads, shows, closes and clicks through
 * the onAd methods, which forward to the app's listener when one is set; shows and clicks are also
 * queued and sent to the server as event stats.
 */
package com.draviza.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.models.RtbMediationResult;
import com.draviza.mediation.net.ErrorCallback;
import com.draviza.mediation.net.RequestCode;
import com.draviza.mediation.net.RequestManager;
import com.draviza.mediation.rtb.RtbResponseParser;
import com.draviza.mediation.tasks.ConfigureTask;
import com.draviza.mediation.tasks.ShowAdsJsonTask;
import com.draviza.mediation.tasks.UiPublisher;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's entry to DraviZa mediation. */
public class DraviZa implements UiPublisher, ErrorCallback {
    private static DraviZa instance;
    /** Set by RequestErrorListener and StatsResponseListener once a stats request has ended. */
    public boolean isStatsInProcess = false;
    /** The adapters of the server's answer, in its order; set by MediationDetailProcessor. */
    public List<AdNetwork> adNetworks = new ArrayList<>();
    /**
     * One thread, so ConfigureTask and ShowAdsJsonTask run one after the other in submit order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private String appKey;
    private boolean testMode;
    private DraviZaListener listener;
    /** Shown and clicked events not yet accepted by the server, as JSON objects. */
    private final List<String> eventStats = new ArrayList<>();
    /** The static interstitial request under way: its placeholder, and the adapter asked now. */
    private PlaceholderName requestedPlaceholder;
    /**
     * Index into adNetworks of the adapter now asked; onAdLoadFailed advances it.
     */
    private int requestIndex;

    public static DraviZa Instance() {
        if (instance == null) instance = new DraviZa();
        return instance;
    }

    public void initialize(Activity activity, String appKey, boolean testMode, String serverUrl) {
        this.activity = activity;
        this.appKey = appKey;
        this.testMode = testMode;
        // Set before the task is submitted, since RequestCode builds every route's URL from it.
        RequestCode.baseUrl = serverUrl;
        ConfigureTask task = new ConfigureTask();
        task.setListener(this);
        executor.submit(task);
    }

    public void setListener(DraviZaListener listener) {
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isTestMode() {
        return testMode;
    }

    /** Asks the adapters in the answer's order until one loads an ad. */
    public void requestStaticInterstitial(PlaceholderName placeholder) {
        requestedPlaceholder = placeholder;
        // Starting from 0 restarts the waterfall even if an earlier request is still running.
        requestIndex = 0;
        requestNext();
    }

    private void requestNext() {
        // Past the last adapter the placeholder is cleared, so later load failures no longer
        // advance anything; with three adapters that all fail, indices 0, 1 and 2 are asked, then
        // index 3 ends the run.
        if (requestIndex < adNetworks.size()) {
            adNetworks.get(requestIndex).requestAd(requestedPlaceholder);
        } else {
            requestedPlaceholder = null;
        }
    }

    /** Shows the first adapter's ad that is ready for the placeholder. */
    public boolean showStaticInterstitial(PlaceholderName placeholder) {
        // Only the first ready adapter in answer order is shown; the result is that adapter's
        // showAd, or false when none is ready.
        for (AdNetwork adNetwork : adNetworks) {
            if (adNetwork.isAdAvailable(placeholder)) {
                adNetwork.shownForPlaceholder = placeholder;
                return adNetwork.showAd(activity);
            }
        }
        return false;
    }

    @Override
    public void publishToUiThread(final Message message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Other message codes are ignored, and the success report is skipped when no
                // listener is set.
                if (message.what == 1) {
                    RequestManager.getInstance().startAdSession(activity, appKey, DraviZa.this);
                } else if (message.what == 2 && listener != null) {
                    listener.onInitialized(true);
                }
            }
        });
    }

    @Override
    public void onAdSessionResponse(String json, String eventStatsJson) {
        ShowAdsJsonTask task = new ShowAdsJsonTask(json);
        task.setListener(this);
        executor.submit(task);
    }

    @Override
    public void onError(String error) {
        CALogManager.Instance().Log(CALogManager.LogType.ERROR, DraviZa.class.getSimpleName(), "onError", "ad session failed: ", error);
        // Any error sent here reaches the app as a failed initialization.
        if (listener != null) listener.onInitialized(false);
    }

    /** Asks the server for a scene's RTB sequence of the format; the listener hears the result. */
    public void requestRTBSequence(AdFormat adFormat, int sceneIndex) {
        RequestManager.getInstance().requestRtbSequence(activity, appKey, adFormat, sceneIndex, this);
    }

    @Override
    public void handleResponse(String response, AdFormat adFormat, int sceneIndex) {
        RtbResponseParser.getInstance().handleResponse(response, adFormat, sceneIndex);
    }

    /** Queues a shown or clicked event and sends the queue unless a send is under way. */
    private void addEventStats(String event, AdNetworkName network, AdFormat format) {
        // The format is written by its enum name, for example STATICINTERSTITIAL.
        eventStats.add("{\"adNetworkID\":" + network.getValue() + ",\"adFormat\":\"" + format + "\",\"event\":\"" + event + "\"}");
        // While a send is under way, new events only join the queue and go with a later send.
        if (!isStatsInProcess) {
            isStatsInProcess = true;
            // The whole queue goes as one JSON array, including events still waiting from before.
            RequestManager.getInstance().sendEventStats(activity, appKey, "[" + TextUtils.join(",", eventStats) + "]", this);
        }
    }

    /** The sent events leave the queue; later ones stay for the next send. */
    @Override
    public void onEventStatsResponse(String response, String eventStatsJson) {
        // Removes as many leading entries as the sent array held: if two were sent and a third was
        // queued meanwhile, the first two go and the third stays.
        eventStats.subList(0, JsonParser.parseString(eventStatsJson).getAsJsonArray().size()).clear();
    }

    public void successfulSyncUserResponseToPlatform(String data) {
        RequestManager.getInstance().syncUserResponse(activity, appKey, data);
    }

    public void onAdLoadSuccess(AdNetworkName network, AdFormat format) {
        // A load ends the waterfall, so a later failure report does not ask the next adapter.
        if (format == AdFormat.STATICINTERSTITIAL) requestedPlaceholder = null;
        if (listener != null) listener.onAdLoaded(network, format);
    }

    public void onAdLoadFailed(AdNetworkName network, AdFormat format) {
        if (listener != null) listener.onAdLoadFailed(network, format);
        // Each static interstitial failure while a request is under way moves on to the next
        // adapter in answer order.
        if (format == AdFormat.STATICINTERSTITIAL && requestedPlaceholder != null) {
            requestIndex++;
            requestNext();
        }
    }

    public void onAdShowSuccess(AdNetworkName network, AdFormat format) {
        // Shows and clicks are queued as event stats before the app hears of them.
        addEventStats("shown", network, format);
        if (listener != null) listener.onAdShown(network, format);
    }

    public void onAdClosed(AdNetworkName network, AdFormat format) {
        if (listener != null) listener.onAdClosed(network, format);
    }

    public void onAdClick(AdNetworkName network, AdFormat format) {
        addEventStats("clicked", network, format);
        if (listener != null) listener.onAdClicked(network, format);
    }

    public void onGetRTBSuccess(AdFormat format, int sceneIndex, RtbMediationResult result) {
        if (listener != null) listener.onGetRTBSuccess(format, sceneIndex, result);
    }

    public void onGetRTBFail(AdFormat format, int sceneIndex) {
        if (listener != null) listener.onGetRTBFail(format, sceneIndex);
    }
}
