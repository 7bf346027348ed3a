// Stand-in for AdColony's zone (c(): zone id).
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String c() {
        return zoneId;
    }
}
