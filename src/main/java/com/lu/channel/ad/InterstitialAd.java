/*
 * Loads and shows one full-screen interstitial through the MiMo mediation SDK for the interstitial
 * unit in LUPlugin.adConfig. A single loader is created on the first load and reused. Each load
 * first releases the held ad; onFullScreenInterstitialAdLoaded stores the new one and registers
 * this object for its show, click, close and skip events. isReady is simply whether an ad is held.
 * After a close or skip the unit is disabled and the next ad is requested at once, while a load
 * error goes through reload instead.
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
 *   插屏广告
 */

public class InterstitialAd extends AdUnitBase implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener,
                                                          MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener{

    private static final String TAG = "InterstitialAd";

    /**
     * Created once and reused for every request; mImgInterstitial holds the ad it last delivered,
     * or null while none is ready.
     */
    private MMAdFullScreenInterstitial mAdFullScreenInterstitial;
    private MMFullScreenInterstitialAd mImgInterstitial;


    public InterstitialAd(Activity activity, IAdListener listener){
        super(activity, listener);

        mAdUnit = LUPlugin.adConfig.interstitialAd;

        load();
    }

    @Override
    public void onDestroy() {
        if (mActivity == null){
            return;
        }

        mActivity.runOnUiThread(()->{
            if (mImgInterstitial !=null) {
                mImgInterstitial.onDestroy();
                mImgInterstitial = null;
            }
        });
    }

    @Override
    public boolean isReady() {
        return mImgInterstitial !=null;
    }

    @Override
    public void show() {
        // A unit switched off in the config makes show a silent no-op that does not even start a
        // load.
        if (mActivity == null || !mAdUnit.enable){
            return;
        }

        // No ad yet or unit disabled: fall back to loading so that a later show can succeed.
        if (!isReady() || !enable()){
            load();
            return ;
        }

        mActivity.runOnUiThread(()->{
            mImgInterstitial.showAd(mActivity);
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
        // Portrait full-screen size, 1080 by 1920, for both the image and the view.
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.setInsertActivity(mActivity);

        // Drops the held ad before the request, so isReady is false until the next ad arrives.
        onDestroy();

        mAdFullScreenInterstitial.load(mmAdConfig, this);

        // Reported when the request is sent, not when it completes.
        mListener.onAdLoad("Interstitial");
    }

    // ================================ 广告加载回调 ==============================

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG,"onFullScreenInterstitialAdLoaded");

        mListener.onAdReady("Interstitial");

        mImgInterstitial = mmFullScreenInterstitialAd;
        // Without this listener the show, click, close and skip callbacks below would not reach
        // this class.
        mmFullScreenInterstitialAd.setInteractionListener(this);
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        Log.e(TAG,"onFullScreenInterstitialAdLoadError:"+mmAdError.errorMessage);

        mListener.onAdFailed("Interstitial", mmAdError.errorMessage);

        // Unlike close and skip, a failed load goes through the base class's reload instead of
        // calling loadAd directly.
        reload();
    }

    // ================================ 广告行为回调 ==============================

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG,"onAdShown");

        mListener.onAdShow("Interstitial");
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG,"onAdClicked");

        mListener.onAdClick("Interstitial");
    }

    // video
    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // Only logged; the follow-up work happens in onAdClosed.
        Log.e(TAG, "onAdVideoComplete");
    }

    // close
    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG,"onAdClosed");

        mListener.onAdClose("Interstitial");

        onDestroy();

        disable();
        loadAd();
    }

    // video skip
    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "onAdVideoSkipped");

        // Same clean-up as a close, but no onAdClose event is sent to the listener for a skip.
        onDestroy();

        disable();
        loadAd();
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errCode, String errInfo) {
        Log.e(TAG, "onAdRenderFail");

        // The broken ad is reported and released by the next load, so isReady() turns false.
        mListener.onAdFailed("Interstitial", errInfo);
        loadAd();
    }

}
