package com.draviza.mediation.models;

import com.draviza.mediation.constants.InterstitialAdId;

/**
 * Interstitial ad ids of one scene's RTB sequence.
 */
public class InterstitialSequence {
    /** In the server's order. */
    public InterstitialAdId[] adIds;
}
