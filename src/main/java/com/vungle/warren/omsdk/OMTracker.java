/*
 * Holds the nested Factory type, which has no members.
 */
package com.vungle.warren.omsdk;

public class OMTracker {
    public static class Factory {
    }
}
