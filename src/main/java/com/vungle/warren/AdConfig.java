/*
 * Per-play options holding only the ad size, which starts as DEFAULT. The static helpers compare
 * by identity, so MREC passes neither check.
 */
package com.vungle.warren;

/**
 * Options a publisher gives for one play.
 */
public class AdConfig {
    private AdSize adSize = AdSize.DEFAULT;

    public enum AdSize {
        DEFAULT, BANNER, MREC;

        public static boolean isBannerAdSize(AdSize adSize) {
            return adSize == BANNER;
        }

        public static boolean isDefaultAdSize(AdSize adSize) {
            return adSize == DEFAULT;
        }
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
