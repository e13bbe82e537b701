/*
 * Loads one MiMo feed ad for the native unit in LUPlugin.adConfig and draws it into a full-screen
 * overlay built from the view_ad_list_item1 layout. loadAd creates the feed loader and the overlay
 * container once, releases the held ad and requests a single ad, which onFeedAdLoaded keeps. show
 * renders on the UI thread: it registers the ad view with the SDK, fills in image, logo, title,
 * description and call-to-action text, and wires the close button. Closing, or a click reported by
 * the SDK, hides the overlay, disables the unit and requests the next ad.
 */
package com.lu.channel.ad;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lu.plugin.LUPlugin;
import com.lu.plugin.R;
import com.lu.plugin.ad.AdUnitBase;
import com.lu.plugin.ad.IAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 *   原生广告
 *
 *
 */

public class NativeAd extends AdUnitBase implements MMAdFeed.FeedAdListener,
                                                    MMFeedAd.FeedAdInteractionListener{

    private static final String TAG = "NativeAd";

    /**
     * Full-screen overlay added once to the activity; it stays GONE except while an ad is rendered
     * in it.
     */
    private RelativeLayout mNativeContainer = null;

    private MMAdFeed mAdFeed;
    private MMFeedAd mFeedAd ;

    public NativeAd(Activity activity, IAdListener listener){
        super(activity, listener);

        mAdUnit = LUPlugin.adConfig.nativeAd;

        load();
    }

    @Override
    public void onDestroy() {
        // Unlike the other units, the base class clean-up runs first, and then the held feed ad is
        // released on the UI thread.
        super.onDestroy();

        if (mActivity == null){
            return ;
        }

        mActivity.runOnUiThread(()->{
            if (mFeedAd !=null) {
                mFeedAd.destroy();
                mFeedAd = null;
            }
        });
    }

    @Override
    public boolean isReady() {
        return mFeedAd !=null;
    }

    @Override
    public void show() {
        if (mActivity == null || !mAdUnit.enable){
            return;
        }

        // No ad yet or unit disabled: turn the call into a load and draw nothing now.
        if (!isReady() || !enable()){
            load();
            return ;
        }

        mActivity.runOnUiThread(()->{
            renderAd();
        });

        // onAdShow is sent here, right after the render is posted, because the SDK's own onAdShown
        // only logs.
        mListener.onAdShow("Native");
    }

    private void renderAd() {
        // Inflated with no parent; it gets its layout only when added to mNativeContainer below.
        View feedAdView = LayoutInflater.from(mActivity).inflate(R.layout.view_ad_list_item1, null);

        /**
         * 广告组件(image, video)
         */
        ViewGroup feedView = feedAdView.findViewById(R.id.view_ad_view);

        /**
         * 广告容器
         */
        ViewGroup feedAdContainer = feedAdView.findViewById(R.id.view_ad_container);



        //注册展示
        //添加广告组件
        List<View> feedViews = new ArrayList<>();
        feedViews.add(feedView);

        // The clickable list stays empty and the layout params are zero-sized; the SDK receives
        // feedView as its only shown view.
        List<View> clickableViews = new ArrayList<>();

        //创建广告组件的layout params
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(0, 0);

        mFeedAd.registerView(mActivity, feedAdContainer, feedView, feedViews,
                clickableViews, layoutParams, this,
                null);


        // Only the first image is used. With no images, the large image view keeps whatever the
        // layout gives it.
        //large image
        if (mFeedAd.getImageList().size() > 0) {
            ImageView ivImage = feedAdView.findViewById(R.id.view_large_image);
            Glide.with(mActivity).load(mFeedAd.getImageList().get(0).getUrl()).into(ivImage);
        }


        //ad logo
        ImageView ivAdlogo = feedAdView.findViewById(R.id.view_ad_logo);
        if (mFeedAd.getAdLogo() != null) {
            ivAdlogo.setImageBitmap(mFeedAd.getAdLogo());
        }

        //text title
        TextView titleTx = feedAdView.findViewById(R.id.view_title);
        if (titleTx != null) {
            titleTx.setText(mFeedAd.getTitle());
        }

        //text desc
        TextView descTx = feedAdView.findViewById(R.id.view_desc);
        if (descTx != null) {
            descTx.setText(mFeedAd.getDescription());
        }


        // Replaces any earlier ad view and makes the overlay visible, all within the UI-thread
        // block that show posts.
        mNativeContainer.removeAllViews();
        mNativeContainer.addView(feedAdView);
        mNativeContainer.setVisibility(View.VISIBLE);

        // kNativePress shrinks the close button: scale = (21 - kNativePress) / 21, capped at 1.
        // With 0 the scale is 1; with 7 it is 14/21, about 0.67; a negative value is capped back
        // to 1; a value of 21 or more gives a scale of zero or below.
        int kNativePress = (Integer) LUPlugin.GetCustomValue("kNativePress", 0);

        View closeBtn = feedAdView.findViewById(R.id.close_iv);
        if(closeBtn != null){
            float drawCount = 21.0f;
            drawCount = (drawCount - kNativePress) > 21.0 ? 21.0f : (drawCount - kNativePress);
            float scale = drawCount / 21.0f;

            closeBtn.setScaleX(scale);
            closeBtn.setScaleY(scale);
            // Closing empties and hides the overlay, disables the unit and requests the next ad
            // before the listener hears onAdClose.
            closeBtn.setOnClickListener((v)-> {
                mNativeContainer.removeAllViews();
                mNativeContainer.setVisibility(View.GONE);

                disable();
                loadAd();

                mListener.onAdClose("Native");
            });
        }

        TextView clickBtn = feedAdView.findViewById(R.id.click_btn);
        if(clickBtn !=null){
            // An empty call-to-action hides the button with INVISIBLE, so it still keeps its space
            // in the layout.
            if (!TextUtils.isEmpty(mFeedAd.getCTAText())) {
                clickBtn.setText(mFeedAd.getCTAText());
            }
            else{
                clickBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void loadAd() {
        // Skips the request while one is flagged as loading or when the unit is switched off in
        // the config.
        if (mActivity == null || mIsLoading || !mAdUnit.enable){
            return ;
        }

        onDestroy();

        if (mAdFeed == null){
            mAdFeed = new MMAdFeed(mActivity, mAdUnit.getId());
            mAdFeed.onCreate();
        }

        if (mNativeContainer == null){
            mNativeContainer = new RelativeLayout(mActivity);
            mNativeContainer.setGravity(Gravity.CENTER);
            mNativeContainer.setVisibility(View.GONE);
            mNativeContainer.setBackgroundColor(Color.TRANSPARENT);

            // 拦截容器上的所有触摸事件
            mNativeContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // Attached through runOnUiThread because view changes belong on the UI thread; when
            // already on that thread it runs at once.
            mActivity.runOnUiThread(()->{
                RelativeLayout.LayoutParams layoutParam =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);

                layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                mActivity.addContentView(mNativeContainer, layoutParam);
            });
        }
        else
        {
            mActivity.runOnUiThread(()->{
                mNativeContainer.removeAllViews();
            });
        }

        MMAdConfig mmAdConfig = new MMAdConfig();

        //期望加载的图片宽度
        mmAdConfig.imageWidth = 240;
        //期望加载的图片高度
        mmAdConfig.imageHeight = 240;
        //单次请求信息流广告的数量
        mmAdConfig.adCount = 1;
        //信息流广告activity
        mmAdConfig.setFeedActivity(mActivity);


        mAdFeed.load(mmAdConfig,this);

        mListener.onAdLoad("Native");
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> mmFeedAds) {
        Log.e(TAG,"onFeedAdLoaded");

        // A null or empty result is ignored and leaves mIsLoading as it was.
        if (mmFeedAds == null || mmFeedAds.size() <= 0) {
            return;
        }

        mIsLoading = false;
        // Only the first ad is kept; the request asks for just one anyway.
        mFeedAd = mmFeedAds.get(0);

        mListener.onAdReady("Native");
    }


    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        Log.e(TAG,"onFeedAdLoadError:"+mmAdError.errorMessage);

        mListener.onAdFailed("Native", mmAdError.errorMessage);

        // Cleared so that the mIsLoading guard in loadAd lets the next request through.
        mIsLoading = false;
        reload();
    }

    // ================================ MimoSDK broadcast ===========================

    @Override
    public void onAdShown(MMFeedAd mmFeedAd) {
        Log.e(TAG,"onAdShown");
    }

    @Override
    public void onAdClicked(MMFeedAd mmFeedAd) {
        Log.e(TAG,"onAdClicked");

        mListener.onAdClick("Native");

        // A click ends this ad: the overlay is emptied and hidden, the ad released and a new one
        // requested, as with the close button but without onAdClose.
        mNativeContainer.removeAllViews();
        mNativeContainer.setVisibility(View.GONE);

        onDestroy();

        disable();
        loadAd();
    }

    @Override
    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        // Only logged; the ad stays held and the overlay is left as it is.
        Log.e(TAG,"onAdError:"+mmAdError.errorMessage);
    }
}
