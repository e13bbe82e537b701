/*
 * Holds one shared ThinkingData SDK instance, built by init from the app id and server URL in
 * resources. initPlayer sets its login id and eventTrack sends named events, so both need init to
 * have run first.
 */
package com.lu.plugin.track;

import android.content.Context;

import com.lu.plugin.R;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * 数数科技（ThinkingData）埋点
 */
public class ThinkingAnalytics {
    private static ThinkingAnalyticsSDK mInstance;

    public static void init(Context context) {
        mInstance = ThinkingAnalyticsSDK.sharedInstance(context, context.getString(R.string.ta_app_id),
                context.getString(R.string.ta_server_url));
    }

    public static void initPlayer(String pid) {
        mInstance.login(pid);
    }

    public static void eventTrack(String event) {
        mInstance.track(event);
    }
}
