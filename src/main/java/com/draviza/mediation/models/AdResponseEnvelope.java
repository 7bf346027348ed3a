/*
 * Wraps a server answer's body with the params and ErrorCallback of the request that got it, so
 * one response handler can route each answer back to its caller.
 */
package com.draviza.mediation.models;

import com.draviza.mediation.net.ErrorCallback;

import java.util.Hashtable;

/** A server answer together with the params and callback of its request. */
public class AdResponseEnvelope {
    private final String body;
    private final Hashtable<String, Object> params;
    private final ErrorCallback handler;

    public AdResponseEnvelope(String body, Hashtable<String, Object> params, ErrorCallback handler) {
        this.body = body;
        this.params = params;
        this.handler = handler;
    }

    public String getBody() {
        return body;
    }

    public Hashtable<String, Object> getParams() {
        return params;
    }

    public ErrorCallback getHandler() {
        return handler;
    }
}
