package com.iab.omid.library.vungle.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Registry of the ad sessions that are started.
 */
public class a {

    private static final a instance = new a();

    private final ArrayList<com.iab.omid.library.vungle.adsession.a> sessions = new ArrayList<>();

    public static a a() {
        return instance;
    }

    public Collection<com.iab.omid.library.vungle.adsession.a> b() {
        return Collections.unmodifiableCollection(sessions);
    }

    public void add(com.iab.omid.library.vungle.adsession.a adSession) {
        sessions.add(adSession);
    }
}
