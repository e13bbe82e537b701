// Stand-in for the maker's RqGame SDK and game server (not served): plain, for running the plugin.
package com.rqsdk.rqgame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

/** Gives the player a pid, made once and kept on the device. */
public class RqGame {
    public enum Source { other }

    private static Context sContext;

    public static void init(Activity activity, String server, Source source, String channel, int versionCode,
                            boolean enableLog, boolean enableReport) {
        sContext = activity.getApplicationContext();
    }

    public static void getPid(PidCallback callback) {
        SharedPreferences prefs = sContext.getSharedPreferences("RqGame", Context.MODE_PRIVATE);
        long pid = prefs.getLong("pid", 0);
        boolean isNew = pid == 0;
        if (isNew) {
            pid = 100000 + new Random().nextInt(900000);
            prefs.edit().putLong("pid", pid).apply();
        }
        long result = pid;
        new Handler(Looper.getMainLooper()).post(() -> callback.onPid(result, isNew, isNew));
    }

    public interface PidCallback {
        void onPid(long pid, boolean newPid, boolean newDeviceId);
    }
}
