package com.draviza.mediation.net;

/** The mediation server's routes, with the code their answers are dispatched by. */
public enum RequestCode {
    AD_SESSION(2, "adSession"),
    EVENT_STATS(3, "eventStats"),
    RTB_SEQUENCE(4, "rtbSequence"),
    SYNC_USER_RESPONSE(5, "syncUserResponse");

    /** The server's base URL, a setting given at initialize. */
    public static String baseUrl;
    /**
     * Given to the response and error listeners so they can tell which route answered.
     */
    public final int code;
    private final String path;

    RequestCode(int code, String path) {
        this.code = code;
        this.path = path;
    }

    /**
     * Puts exactly one slash between the base and the path. Example: "srv" and "srv/" both give
     * "srv/adSession". baseUrl must be set first.
     */
    public String urlFor(RequestCode route) {
        return (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + route.path;
    }
}
