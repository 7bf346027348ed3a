/*
 * The ad formats that adapters and RTB requests are keyed by.
 */
package com.draviza.mediation.constants;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED,
    INTERACTIVE,
    STATICINTERSTITIAL
}
