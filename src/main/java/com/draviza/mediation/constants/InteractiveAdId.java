package com.draviza.mediation.constants;

/** Ad ids that an RTB sequence lists; the id is the server's. */
public enum InteractiveAdId {
    CONSOLIADSICONAD(19),
    CONSOLIADSNATIVE(17);

    private final int id;

    InteractiveAdId(int id) {
        this.id = id;
    }

    /**
     * Returns null for an id not listed here, so callers must check the result.
     */
    public static InteractiveAdId fromId(int id) {
        for (InteractiveAdId adId : values()) {
            if (adId.id == id) return adId;
        }
        return null;
    }
}
