/*
 * Only init does any work, by calling ThinkingAnalytics.init. The other methods are empty, so
 * calling them in any order, or not at all, changes nothing.
 */
package com.lu.plugin.track;

import android.app.Activity;
import android.content.Context;

/**
 * The analytics SDK starts in init(Context), so the splash activity can already track; the player
 * id arrives through LUPlugin.initPlayer. The lifecycle needs nothing more from it.
 */
public class TrackManager {
    public static void init(Context context) {
        ThinkingAnalytics.init(context);
    }

    public static void onCreate(Activity activity) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void initTrack() {
    }
}
