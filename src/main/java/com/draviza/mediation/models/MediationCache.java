package com.draviza.mediation.models;

/**
 * Null until ConfigureTask writes it. startAdSession sends it as integratedAdNetworks.
 */
public class MediationCache {
    /** JSON list of the integrated networks, written by ConfigureTask. */
    public static String json;
}
