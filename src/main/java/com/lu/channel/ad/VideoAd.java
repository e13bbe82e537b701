/*
 * Wraps the mediation SDK's rewarded video as an AdUnitBase unit. The constructor starts a load,
 * and loadAd builds the request with this object as the load listener. onRewardVideoAdLoaded
 * stores the ad, marks it ready and registers this object for playback events. show plays the
 * stored ad only once it is ready, and closing, skipping or a playback error each start the next
 * load. mIsVideoComplete records whether playback or the reward finished, and on close it decides
 * whether the host listener hears onAdShowEnd.
 */
package com.lu.channel.ad;

import android.app.Activity;
import android.util.Log;

import com.lu.plugin.LUPlugin;
import com.lu.plugin.ad.AdUnitBase;
import com.lu.plugin.ad.IAdListener;
import com.lu.plugin.utils.LogUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class VideoAd extends AdUnitBase implements MMRewardVideoAd.RewardVideoAdInteractionListener, MMAdRewardVideo.RewardVideoAdListener{
    private static final String TAG = "VideoAd";
    private MMAdRewardVideo mAdRewardVideo = null;
    private MMRewardVideoAd mRewardVideoAd = null;
    private boolean mIsVideoComplete = false;

    public VideoAd(Activity activity, IAdListener listener){
        super(activity, listener);
        // Keeps a reference to the shared video unit config, so in-place edits made later by
        // LUPlugin.initAdConfig are seen on the next load.
        mAdUnit = LUPlugin.adConfig.videoAd;
        mReloadInterval = 5000L;

        load();
    }

    @Override
    protected void loadAd(){
        // A disabled unit or a missing activity leaves the ready and loading flags as they were
        // and sends no onAdLoad.
        if(mActivity == null || mAdUnit.enable == false) return;

        mIsReady = false;
        mIsLoading = true;
        // Cleared here so that a completion from the previous ad cannot produce onAdShowEnd for
        // the next one.
        mIsVideoComplete = false;

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(mActivity);

        // The loader is built once, with the unit id current at that moment, and every later load
        // reuses it.
        if (mAdRewardVideo == null) {
            mAdRewardVideo = new MMAdRewardVideo(mActivity, mAdUnit.getId());
        }

        mAdRewardVideo.load(adConfig, this);
        // Reported as soon as the request is issued, before the SDK answers through
        // onRewardVideoAdLoaded or onRewardVideoAdLoadError.
        mListener.onAdLoad("Video");
    }

    @Override
    public void show(){
        if(mActivity == null){
            return;
        }
        if(mIsReady){
            // The stored ad is checked again inside the task because the task runs later on the UI
            // thread.
            mActivity.runOnUiThread(()->{
                if(mRewardVideoAd != null) {
                    mListener.onAdShow("Video");
                    mRewardVideoAd.showAd(mActivity);
                }
            });
        }else{
            // When the ad is not ready, the user gets a toast and the base class load is requested
            // instead of playback.
            LogUtil.showCenterToast(mActivity, "广告尚未加载，请稍后再试！");
            load();
        }
    }

    @Override
    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
        Log.e(TAG, "onAdShown");
    }

    @Override
    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
        Log.e(TAG, "onAdClicked");
        mListener.onAdClick("Video");
    }

    @Override
    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
        Log.e(TAG, "onAdError:" + mmAdError.errorMessage);
        mListener.onAdFailed("Video", mmAdError.errorMessage);

        // The failed ad is no longer ready; the next one is requested at once.
        loadAd();
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
        Log.e(TAG, "onAdVideoComplete");
        mIsVideoComplete = true;
    }

    @Override
    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
        Log.e(TAG, "onAdClosed");
        mListener.onAdClose("Video");
        // Read before loadAd below clears it; a skip already calls loadAd, so when that reload
        // proceeds a skipped video reports only onAdClose.
        if(mIsVideoComplete){
            mListener.onAdShowEnd("Video");
        }

        loadAd();
    }

    @Override
    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
        Log.e(TAG, "onAdReward");
        // A granted reward also counts as completion, so either callback is enough for
        // onAdShowEnd.
        mIsVideoComplete = true;
    }

    @Override
    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
        Log.e(TAG, "onAdVideoSkipped");

        loadAd();
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
        Log.e(TAG, "onRewardVideoAdLoaded");

        // A null ad is ignored, and the unit stays not ready with no further callback to the host.
        if(mmRewardVideoAd != null) {
            mIsReady = true;
            mRewardVideoAd = mmRewardVideoAd;
            mRewardVideoAd.setInteractionListener(this);
            mListener.onAdReady("Video");
        }
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "onRewardVideoAdLoadError:" + mmAdError);

        mListener.onAdFailed("Video", mmAdError.errorMessage);
        // A load failure goes through the base class reload, while playback errors call loadAd
        // directly.
        reload();
    }
}
