package com.draviza.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.draviza.mediation.models.PendingNetworkRequest;

import java.util.HashMap;

/** One ad network's adapter for one ad format, created from the server's answer. */
public abstract class AdNetwork {
    /** appID, adUnitID, extraID_1..3 from the server's answer. */
    public HashMap<String, String> adIDs = new HashMap<>();
    public AdNetworkName networkName;
    public PlaceholderName shownForPlaceholder;
    protected boolean isInitialized = false;
    protected RequestState loadState = RequestState.Idle;
    /**
     * Holds a requestAd made while a shared network manager is still starting, so the request can
     * be replayed later.
     */
    protected PendingNetworkRequest pendingRequest = new PendingNetworkRequest();

    public abstract boolean initialize(boolean isTestMode, Activity activity);

    public abstract boolean isAdAvailable(PlaceholderName placeholderName);

    public abstract boolean isInitialized();

    public abstract void requestAd(PlaceholderName placeholderName);

    public abstract boolean showAd(Activity activity);

    /**
     * Empty unless an adapter overrides this to report its SDK's version.
     */
    public String getSdkVersion() {
        return "";
    }

    /**
     * Does nothing unless an adapter overrides it.
     */
    public void addAdmobTestDevice(String id) {
    }

    /** The server sends an empty id or "-1" for a network that is not set up. */
    protected boolean isValidId(String id) {
        return !TextUtils.isEmpty(id) && !id.trim().equals("-1");
    }
}
