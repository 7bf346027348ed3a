package com.draviza.mediation.models;

import com.draviza.mediation.constants.RequestState;

/** The ad sequences of one scene, per format. */
public class RtbMediationResult {
    /**
     * Each format's sequence is set on its own, and unset ones stay null.
     */
    public InterstitialSequence interstitial;
    public RewardedSequence rewarded;
    public InteractiveSequence interactive;
    /** The state each format's sequence starts in. */
    public RequestState sequenceStates = RequestState.Idle;
}
