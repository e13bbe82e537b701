/*
 * Subclasses implement loadAd and show, and they keep mIsLoading and mIsReady current themselves.
 * load skips duplicate loads, reload schedules one retry, and disable starts a cool-down that ends
 * in onEnable. Each timer is one fixed Runnable, so posting it again replaces the pending run
 * instead of adding a second one.
 */
package com.lu.plugin.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the ad units: loading, reloading after an error, and a cool-down after an ad is closed.
 * Timers run on the main looper.
 */
public abstract class AdUnitBase {
    protected Activity mActivity;
    protected IAdListener mListener;
    protected AdConfig.AdUnit mAdUnit;
    protected boolean mIsLoading = false;
    protected boolean mIsReady = false;
    // 加载失败后多久重新加载
    protected long mReloadInterval = 10000L;
    // 关闭后多久才能再次展示
    protected long mDisableInterval = 30000L;

    private boolean mEnable = true;
    /**
     * Bound to the main looper, so both timers run on the UI thread whichever thread posted them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mReloadTask = this::loadAd;
    private final Runnable mEnableTask = () -> {
        mEnable = true;
        onEnable();
    };

    public AdUnitBase(Activity activity, IAdListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Starts a load unless one is running or an ad is ready. A unit that is disabled keeps its
     * ready ad for when it is enabled again.
     */
    public void load() {
        if (!mIsLoading && !isReady()) {
            loadAd();
        }
    }

    /**
     * Loads again after mReloadInterval, whether or not mIsLoading is still set.
     */
    protected void reload() {
        mHandler.removeCallbacks(mReloadTask);
        // Removing first means repeated errors leave one pending reload. With the default 10000
        // ms, errors at t=0 and t=3000 give a single reload at t=13000.
        mHandler.postDelayed(mReloadTask, mReloadInterval);
    }

    protected abstract void loadAd();

    public abstract void show();

    public boolean isReady() {
        return mIsReady;
    }

    /**
     * Cancels a pending reload. A running cool-down is left alone.
     */
    public void onDestroy() {
        mHandler.removeCallbacks(mReloadTask);
    }

    public boolean enable() {
        return mEnable;
    }

    public void disable() {
        mEnable = false;
        mHandler.removeCallbacks(mEnableTask);
        // Removing first restarts the cool-down. Disabling at t=0 and again at t=20000 re-enables
        // once, at t=50000, with the default 30000 ms.
        mHandler.postDelayed(mEnableTask, mDisableInterval);
    }

    protected void onEnable() {
    }
}
