/*
 * Subclasses wrap one channel SDK: start-up, sign-in, the game comment page, billing, every ad
 * format and back handling. onCreate must run before the rest, because it stores the activity and
 * listener in the fields that subclasses read.
 */
package com.lu.plugin.ad;

import android.app.Activity;

import com.lu.plugin.ILUPluginListener;
import com.lu.plugin.LUPlugin;

/**
 * A channel: its sign-in, billing and ads. AdManager hands it the game's activity and listener.
 */
public abstract class ChannelBase {
    protected Activity mActivity;
    protected ILUPluginListener mListener;

    public void onCreate(Activity activity, ILUPluginListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * The default is an empty array, made new on each call.
     */
    public String[] getPermissions() {
        return new String[0];
    }

    public void goGameCenter() {
    }

    public abstract void initChannel();

    /**
     * Subclasses receive the activity again here and decide when the callback runs.
     */
    public abstract void initUnion(Activity activity, LUPlugin.IInitUnionCallback callback);

    public abstract void onDestroy();

    public abstract void onBackPressed();

    public abstract void login();

    public abstract void goGameComment();

    public abstract void doBilling(String id);

    public abstract void showVideo();

    public abstract void showBanner(boolean isBottom);

    public abstract void hideBanner();

    public abstract void showInterstitial();

    public abstract void showVideoInterstitial();

    public abstract void showOptimizedInter();

    public abstract void showSplash();

    public abstract void showHotSplash();

    public abstract void showNative();
}
