/*
 * Shows one banner from the MiMo mediation SDK in a container laid over the activity's content.
 * The constructor takes the banner unit from LUPlugin.adConfig and starts loading. loadAd requests
 * a banner into the container, and onBannerAdLoaded keeps the first result. show makes the
 * container visible and displays the banner once per loaded ad. The mShow flag remembers whether
 * the caller wants the banner visible, so a banner that arrives later, or a unit that is enabled
 * again, is shown without another call.
 */
package com.lu.channel.ad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lu.plugin.LUPlugin;
import com.lu.plugin.ad.AdUnitBase;
import com.lu.plugin.ad.IAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class BannerAd extends AdUnitBase implements MMBannerAd.AdBannerActionListener , MMAdBanner.BannerAdListener {

    private static final String TAG = "BannerAd";

    private FrameLayout mBannerContainer = null;
    private MMAdBanner mAdBanner = null;
    private MMBannerAd mBannerAd = null;

    /**
     * Only applied when loadAd first creates the container; once the container exists, a new value
     * does not move it.
     */
    private int mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    /**
     * mShow is the caller's wish to see the banner and survives reloads; mShowing keeps the SDK's
     * show from being called twice for the same loaded banner and is reset by each loadAd.
     */
    private boolean mShow = false;
    private boolean mShowing = false;

    public BannerAd(Activity activity, IAdListener listener){
        super(activity, listener);

        mAdUnit = LUPlugin.adConfig.bannerAd;

        load();
    }

    // ==================== 基类方法 ==========================

    @Override
    public void onDestroy() {
        if (mActivity == null){
            return;
        }

        // The banner is released on the UI thread; when this is called from another thread,
        // mBannerAd is cleared only once the posted block runs.
        mActivity.runOnUiThread(()->{
            if (mBannerAd != null) {
                mBannerAd.destroy();
                mBannerAd = null;
            }
        });
    }

    @Override
    protected void onEnable() {
        if ( mShow ) {
            show();
        }
    }

    @Override
    public boolean isReady() {
        return mBannerAd!=null;
    }

    @Override
    public void show() {
        // Set before any early return so that a banner loaded or enabled later is still shown by
        // onBannerAdLoaded or onEnable.
        mShow = true;

        if (mActivity == null){
            return;
        }

        // With no banner yet or the unit disabled, the call turns into a load and the visible
        // state is left to the callbacks.
        if (!isReady() || !enable()){
            load();
            return ;
        }

        mActivity.runOnUiThread(()->{
            mBannerContainer.setVisibility(View.VISIBLE);

            if(!mShowing){
                mShowing = true;
                mBannerAd.show(this);
            }
        });
    }

    public void show(int gravity) {
        mGravity = gravity;
        show();
    }

    public void hide() {
        mShow = false;

        if (mActivity == null){
            return;
        }

        if (mBannerContainer !=null){
            mActivity.runOnUiThread(()->{
                mBannerContainer.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public void loadAd(){
        if (mActivity == null){
            return ;
        }

        mIsLoading = true;
        mShowing = false;

        // Releases the previous banner before asking for a new one, so isReady stays false until
        // onBannerAdLoaded stores the next result.
        onDestroy();

        if (mAdBanner == null){
            mAdBanner = new MMAdBanner(mActivity, mAdUnit.getId());
            mAdBanner.onCreate();
        }

        //添加banner布局
        if (mBannerContainer == null){
            // Full width, content height, placed by mGravity; the container is created once and
            // reused by later loads, which only clear its children.
            FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerLayoutParams.gravity = mGravity ;
            mBannerContainer = new FrameLayout(mActivity);
            mActivity.addContentView(mBannerContainer, bannerLayoutParams);
        }
        else{
            mActivity.runOnUiThread(()->{
                mBannerContainer.removeAllViews();
            });
        }

        //请求banner

        //支持深度链接
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        //期望加载的图片宽度
        mmAdConfig.imageWidth = 640;
        //期望加载的图片高度
        mmAdConfig.imageHeight = 320;

        //banner广告的宽度
        mmAdConfig.viewWidth = 600;
        //banner广告的高度
        mmAdConfig.viewHeight = 90;

        //banner container
        mmAdConfig.setBannerContainer(mBannerContainer);
        //banner activity
        mmAdConfig.setBannerActivity(mActivity);

        mAdBanner.load(mmAdConfig, this);

        // Reported as soon as the request is sent, before the SDK answers.
        mListener.onAdLoad("Banner");
    }

    // ======================== MiMo方法 ================================

    @Override
    public void onAdShow() {
        Log.e(TAG,"onAdShow");

        mListener.onAdShow("Banner");
    }

    @Override
    public void onAdClicked() {
        Log.e(TAG,"onAdClicked");

        mListener.onAdClick("Banner");
    }

    @Override
    public void onAdDismissed() {
        Log.e(TAG,"onAdDismissed");

        mListener.onAdClose("Banner");

        // The loading flag is cleared, the unit disabled and a new banner requested at once,
        // rather than through reload as on a load error.
        mIsLoading = false;

        disable();
        loadAd();
    }

    @Override
    public void onAdRenderFail(int errCode, String errInfo){
        Log.e(TAG,"onAdRenderFail："+errInfo);

        mListener.onAdFailed("Banner", errInfo);

        mIsLoading = false;
        loadAd();
    }

    @Override
    public void onBannerAdLoadError(MMAdError mmAdError) {
        Log.e(TAG,"onBannerAdLoadError："+mmAdError.errorMessage);

        mListener.onAdFailed("Banner", mmAdError.errorMessage);

        mIsLoading = false;
        reload();
    }

    @Override
    public void onBannerAdLoaded(List<MMBannerAd> list) {
        Log.e(TAG,"onBannerAdLoaded");

        // A null or empty list is ignored: no ready event is sent and isReady stays as loadAd left
        // it.
        if (list == null || list.size() <= 0) {
            return;
        }

        mListener.onAdReady("Banner");

        mBannerAd = list.get(0);
        mIsLoading = false;

        // Each new banner starts hidden and becomes visible only through show, either right here
        // when the caller already asked for it or on a later call.
        mBannerContainer.setVisibility(View.GONE);

        if ( mShow ) {
            show();
        }
    }

}
