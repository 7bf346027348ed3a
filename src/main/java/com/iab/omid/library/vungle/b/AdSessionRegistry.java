/*
 * Process-wide list of started sessions, created when the class loads; readers get a read-only
 * view.
 */
package com.iab.omid.library.vungle.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Registry of the ad sessions that are started.
 */
public class AdSessionRegistry {

    private static final AdSessionRegistry instance = new AdSessionRegistry();

    /**
     * A list rather than a set, so sessions stay in start order and a repeated add leaves a
     * duplicate entry.
     */
    private final ArrayList<com.iab.omid.library.vungle.adsession.AdSession> sessions = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    /**
     * The view tracks later adds and throws on any attempt to change it.
     */
    public Collection<com.iab.omid.library.vungle.adsession.AdSession> getAdSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

    public void add(com.iab.omid.library.vungle.adsession.AdSession adSession) {
        sessions.add(adSession);
    }
}
