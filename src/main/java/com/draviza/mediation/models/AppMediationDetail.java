package com.draviza.mediation.models;

import java.util.List;

/** The ad-session answer of the mediation server. */
public class AppMediationDetail {
    /**
     * The server's status text.
     */
    public String message;
    /** The networks to set up, in the order they are asked for ads. */
    public List<AdsDetails> adNetworks;
    /** The game's scenes, each with its own RTB sequences. */
    public List<String> scenes;

    public static class AdsDetails {
        /** The AdNetworkName value (ad-session answer) or ad id (RTB answer). */
        public String adID;
        /**
         * appID through extraID_3 are copied into AdNetwork.adIDs under these same names.
         */
        public String appID;
        public String adUnitID;
        public String extraID_1;
        public String extraID_2;
        public String extraID_3;
    }
}
