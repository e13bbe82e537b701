/*
 * Caches the system Vibrator from an activity. SetVibrateParam must run before DoVibrate, which
 * vibrates for the given number of milliseconds.
 */
package com.lu.plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibratorTool {
    private static Vibrator mVibrator;

    public static void SetVibrateParam(Activity activity) {
        mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void DoVibrate(int ms) {
        mVibrator.vibrate(ms);
    }
}
