/*
 * Ad session whose random UUID id and state publisher are fixed at construction; start() puts it
 * into the shared AdSessionRegistry, where other code can list started sessions.
 */
package com.iab.omid.library.vungle.adsession;

import com.iab.omid.library.vungle.publisher.AdSessionStatePublisher;

import java.util.UUID;

/**
 * An ad session: joins the registry when started.
 */
public class AdSession {

    private final String id = UUID.randomUUID().toString();
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    /**
     * Calling start twice adds this session twice, since the registry keeps a list.
     */
    public void start() {
        com.iab.omid.library.vungle.b.AdSessionRegistry.getInstance().add(this);
    }

    public String getAdSessionId() {
        return id;
    }

    public AdSessionStatePublisher getStatePublisher() {
        return publisher;
    }
}
