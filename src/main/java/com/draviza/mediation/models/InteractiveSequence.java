package com.draviza.mediation.models;

import com.draviza.mediation.constants.InteractiveAdId;

/**
 * Interactive ad ids of one scene's RTB sequence.
 */
public class InteractiveSequence {
    /** In the server's order. */
    public InteractiveAdId[] adIds;
}
