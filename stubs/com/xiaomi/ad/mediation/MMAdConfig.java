// Stand-in for the Xiaomi ad mediation SDK (an ad service, not served): plain, for running the plugin.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int sloganColor;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public int adCount = 1;

    private ViewGroup mContainer;

    // The stand-in shows each ad with the activity its loader or showAd gets, so these keep nothing.
    public void setSplashActivity(Activity activity) {
    }

    public void setBannerActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setFeedActivity(Activity activity) {
    }

    public void setSplashContainer(ViewGroup container) {
        mContainer = container;
    }

    public void setBannerContainer(ViewGroup container) {
        mContainer = container;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }
}
