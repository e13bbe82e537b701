/*
 * Keeps the one active ChannelBase in a static field: init stores it, and every later call passes
 * straight to it. init must therefore come before every other method. onNewIntent, onResume and
 * onPause do nothing for this channel.
 */
package com.lu.plugin.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lu.plugin.ILUPluginListener;

/**
 * Hands the game's activity, listener, lifecycle and ad and billing calls on to the channel.
 */
public class AdManager {
    private static ChannelBase mChannel;

    /**
     * The context is ignored, and a second call replaces the earlier channel.
     */
    public static void init(Context context, ChannelBase channel) {
        mChannel = channel;
    }

    /**
     * The channel keeps the game's activity and listener for its later ad, sign-in and billing
     * reports.
     */
    public static void onCreate(Activity activity, ILUPluginListener listener) {
        mChannel.onCreate(activity, listener);
    }

    public static void initAd() {
        mChannel.initChannel();
    }

    // 小米渠道在这些生命周期里无事可做
    public static void onNewIntent(Intent intent) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /**
     * Only the channel's onDestroy is called; the activity argument is not passed on.
     */
    public static void onDestroy(Activity activity) {
        mChannel.onDestroy();
    }

    public static void onBackPressed() {
        mChannel.onBackPressed();
    }

    public static void showVideo() {
        mChannel.showVideo();
    }

    public static void showBanner(boolean isBottom) {
        mChannel.showBanner(isBottom);
    }

    public static void hideBanner() {
        mChannel.hideBanner();
    }

    public static void showInterstitial() {
        mChannel.showInterstitial();
    }

    public static void showVideoInterstitial() {
        mChannel.showVideoInterstitial();
    }

    public static void showOptimizedInter() {
        mChannel.showOptimizedInter();
    }

    public static void showSplash() {
        mChannel.showSplash();
    }

    public static void showHotSplash() {
        mChannel.showHotSplash();
    }

    public static void showNative() {
        mChannel.showNative();
    }

    /**
     * In GameCenterTest, success comes back as onBillingSuccess with this same id, and only after
     * the platform reports the order as paid.
     */
    public static void doBilling(String id) {
        mChannel.doBilling(id);
    }
}
