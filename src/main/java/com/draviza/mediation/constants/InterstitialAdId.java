package com.draviza.mediation.constants;

/** Ad ids that an RTB sequence lists; the id is the server's. */
public enum InterstitialAdId {
    /**
     * These numbers are the server's and must not be renumbered. An unknown id gives null from
     * fromId.
     */
    ADMOBINTERSTITIAL(5),
    ADMOBSTATICINTERSTITIAL(9),
    ADCOLONYSTATICINTERSTITIAL(12),
    DRAVIZA(15),
    CONSOLIADSSTATICINTERSTITIAL(20),
    UNITYADSSTATICINTERSTITIAL(54);

    private final int id;

    InterstitialAdId(int id) {
        this.id = id;
    }

    public static InterstitialAdId fromId(int id) {
        for (InterstitialAdId adId : values()) {
            if (adId.id == id) return adId;
        }
        return null;
    }
}
