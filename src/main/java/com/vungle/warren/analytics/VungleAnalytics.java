/*
 * Analytics service constructed with a VungleApiClient; it holds no state.
 */
package com.vungle.warren.analytics;

import com.vungle.warren.VungleApiClient;

public class VungleAnalytics {
    public VungleAnalytics(VungleApiClient client) {
    }
}
