package com.draviza.mediation.rtb;

import com.draviza.mediation.constants.RequestState;

/** Request state of one scene's RTB sequence, per format. */
public class SequenceState {
    public RequestState interstitial;
    public RequestState rewarded;
    public RequestState interactive;

    /**
     * All three formats start in the same state.
     */
    public SequenceState(RequestState state) {
        interstitial = state;
        rewarded = state;
        interactive = state;
    }
}
