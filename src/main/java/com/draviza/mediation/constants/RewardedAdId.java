package com.draviza.mediation.constants;

/** Ad ids that an RTB sequence lists; the id is the server's. */
public enum RewardedAdId {
    ADMOBREWARDEDVIDEO(6),
    ADCOLONYREWARDEDVIDEO(11),
    CONSOLIADSREWARDEDVIDEO(16),
    UNITYADSREWARDEDVIDEO(52);

    private final int id;

    RewardedAdId(int id) {
        this.id = id;
    }

    /**
     * Returns null for an id not listed. The numbers are the server's and must not change.
     */
    public static RewardedAdId fromId(int id) {
        for (RewardedAdId adId : values()) {
            if (adId.id == id) return adId;
        }
        return null;
    }
}
