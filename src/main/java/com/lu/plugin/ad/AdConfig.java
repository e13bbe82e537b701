/*
 * Holds the defaults for every ad format. Each unit starts enabled, not first priority, and with
 * one id equal to its format name, and keeps these until the remote config replaces them.
 */
package com.lu.plugin.ad;

/**
 * Ad units and their ids. LUPlugin.initAdConfig replaces them with the remote config.
 */
public class AdConfig {
    public AdUnit splashAd = new AdUnit("splash");
    public AdUnit bannerAd = new AdUnit("banner");
    public AdUnit nativeAd = new AdUnit("native");
    public AdUnit videoAd = new AdUnit("video");
    public AdUnit interstitialAd = new AdUnit("interstitial");
    public AdUnit interstitialVideoAd = new AdUnit("interstitialVideo");

    public static class AdUnit {
        public boolean enable = true;
        public boolean firstPriority = false;
        public String[] ids;
        private int mIndex = 0;

        AdUnit(String id) {
            ids = new String[]{id};
        }

        /**
         * Hands out the ids in turn, starting with the first.
         */
        public String getId() {
            // The modulo keeps the index in range if ids was replaced by a shorter array. With ids
            // {a, b}, successive calls return a, b, a. ids must hold at least one entry, because
            // the code divides by its length.
            String id = ids[mIndex % ids.length];
            mIndex = (mIndex + 1) % ids.length;
            return id;
        }
    }
}
