package com.vungle.warren.analytics;

import com.vungle.warren.VungleApiClient;

public class VungleAnalytics {
    private final VungleApiClient client;

    public VungleAnalytics(VungleApiClient client) {
        this.client = client;
    }
}
