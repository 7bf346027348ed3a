package com.draviza.mediation.models;

import com.draviza.mediation.constants.RewardedAdId;

/**
 * Rewarded ad ids of one scene's RTB sequence.
 */
public class RewardedSequence {
    /** In the server's order. */
    public RewardedAdId[] adIds;
}
