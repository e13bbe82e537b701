/*
 * Loads and shows one full-screen video interstitial through the MiMo mediation SDK for the
 * interstitialVideoAd unit in LUPlugin.adConfig. A single loader is created on the first load and
 * reused. Each load releases the held ad before requesting; the load callback stores the new ad
 * and attaches this object as its interaction listener. isReady reports whether an ad is held.
 * Closing or skipping disables the unit and requests the next ad immediately; a load error is
 * handed to reload, and a render failure reports and loads again.
 */
package com.lu.channel.ad;

import android.app.Activity;
import android.util.Log;

import com.lu.plugin.LUPlugin;
import com.lu.plugin.ad.AdUnitBase;
import com.lu.plugin.ad.IAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 *   视频插屏广告
 */

public class InterstitialVideoAd extends AdUnitBase implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener,
                                                               MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener{

    private static final String TAG = "InterstitialVideoAd";


    // 全屏模式广告
    private MMAdFullScreenInterstitial mAdFullScreenInterstitial;
    /**
     * The video ad last delivered by the loader, or null while none is ready; isReady is based
     * only on this field.
     */
    private MMFullScreenInterstitialAd mVideoInterstitial;

    public InterstitialVideoAd(Activity activity, IAdListener listener){
        super(activity, listener);

        mAdUnit = LUPlugin.adConfig.interstitialVideoAd;

        load();
    }

    @Override
    public void onDestroy() {
        if (mActivity == null){
            return;
        }

        // Release runs on the UI thread; from another thread the field is cleared only when the
        // posted block runs.
        mActivity.runOnUiThread(()-> {
            if (mVideoInterstitial !=null) {
                mVideoInterstitial.onDestroy();
                mVideoInterstitial = null;
            }
        });
    }

    @Override
    public boolean isReady() {
        return mVideoInterstitial !=null;
    }

    @Override
    public void show() {
        // A unit disabled in the config makes show return quietly, with no load started.
        if (mActivity == null || !mAdUnit.enable){
            return;
        }

        // Without an ad or with the unit disabled, show becomes a load request and nothing is
        // displayed this time.
        if (!isReady() || !enable()){
            load();
            return ;
        }

        mActivity.runOnUiThread(()->{
            mVideoInterstitial.showAd(mActivity);
        });
    }

    @Override
    protected void loadAd() {
        if (mActivity == null){
            return ;
        }

        if ( mAdFullScreenInterstitial == null) {
            // 创建全屏插屏对象
            mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(mActivity, mAdUnit.getId());
        }

        //支持深度链接
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        // Requests portrait full-screen media, 1080 by 1920, for image and view alike.
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.setInsertActivity(mActivity);

        // The old ad is released first, so isReady stays false until
        // onFullScreenInterstitialAdLoaded delivers the next one.
        onDestroy();

        mAdFullScreenInterstitial.load(mmAdConfig, this);

        // Sent as the request goes out, before the SDK reports success or failure.
        mListener.onAdLoad("VideoInterstitial");
    }

    // ================================ 广告加载回调 ==============================

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG,"onFullScreenInterstitialAdLoaded");

        mListener.onAdReady("VideoInterstitial");

        mVideoInterstitial = mmFullScreenInterstitialAd;
        // Registering this object routes the shown, clicked, closed, skipped and render-fail
        // events of this ad into the methods below.
        mmFullScreenInterstitialAd.setInteractionListener(this);
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        Log.e(TAG,"onFullScreenInterstitialAdLoadError:"+mmAdError.errorMessage);

        mListener.onAdFailed("VideoInterstitial", mmAdError.errorMessage);
        // Load errors are retried through reload, while close, skip and render failure call loadAd
        // directly.
        reload();
    }

    // ================================ 广告行为回调 ==============================

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG,"onAdShown");

        mListener.onAdShow("VideoInterstitial");
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG,"onAdClicked");

        mListener.onAdClick("VideoInterstitial");
    }

    // video
    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // Only logged; completing the video does not close or replace the ad.
        Log.e(TAG, "onAdVideoComplete");
    }

    // video close
    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG,"onAdClosed");

        mListener.onAdClose("VideoInterstitial");

        onDestroy();

        disable();
        loadAd();
    }

    // video skip
    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "onAdVideoSkipped");

        // Same clean-up as a close, but the listener receives no close event for a skip.
        onDestroy();

        disable();
        loadAd();
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errCode, String errInfo) {
        Log.e(TAG, "onAdRenderFail");

        // The broken ad is reported and released by the next load, so isReady() turns false.
        mListener.onAdFailed("VideoInterstitial", errInfo);
        loadAd();
    }

}
