/*
 * Checks each ad unit of the channel as an ordered list of listener events: loading, showing,
 * closing, failing and cooling down. Time is moved with idle, so reload delays and the cool-down
 * are checked to the millisecond. Some tests build units directly on ChannelCreator's channel so
 * that they can call the units' SDK callbacks themselves.
 */
package com.lu.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lu.channel.ChannelCreator;
import com.lu.channel.ad.InterstitialVideoAd;
import com.lu.channel.ad.VideoAd;
import com.lu.plugin.ad.AdManager;
import com.lu.plugin.ad.ChannelBase;
import com.lu.plugin.ad.IAdListener;
import com.xiaomi.ad.mediation.MMAdError;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class AdTest extends GameTestBase {
    /**
     * Matches AdUnitBase's default mDisableInterval of 30000 ms.
     */
    private static final long COOL_DOWN = 30000L;

    private ViewGroup bannerContainer() {
        // The banner unit adds its container first, the native unit second.
        return (ViewGroup) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void channelStartLoadsTheFiveUnits() {
        // All five units have loaded by the time startChannel's idle returns. containsAll ignores
        // order and any other events.
        startChannel();
        assertTrue(mEvents.containsAll(Arrays.asList("onAdLoadSuccess:Banner", "onAdLoadSuccess:Video",
                "onAdLoadSuccess:Native", "onAdLoadSuccess:Interstitial", "onAdLoadSuccess:VideoInterstitial")));
    }

    @Test
    public void remoteConfigChangesTheIdsUnitsLoadWith() {
        // interstitial gets a single empty id, and banner is disabled and has no ids at all.
        String config = "{\"interstitial\":{\"enable\":true,\"firstPriority\":true,\"ids\":[\"\"]},"
                + "\"banner\":{\"enable\":false,\"firstPriority\":false,\"ids\":[]}}";
        LUPlugin.SetCustomValue("kAdConfig", config);
        // The value is stored and returned as the raw string, unchanged.
        assertEquals(config, LUPlugin.GetCustomValue("kAdConfig", null));
        startChannel();
        // The empty id fails; the banner entry without ids is skipped and keeps its own.
        assertTrue(mEvents.contains("onAdLoadFailed:Interstitial"));
        assertTrue(mEvents.contains("onAdLoadSuccess:Banner"));
        // The remote firstPriority flag replaced the default false.
        assertTrue(LUPlugin.adConfig.interstitialAd.firstPriority);
    }

    @Test
    public void rewardedVideoIsWatchedThenTheNextOneLoads() {
        startChannel();
        // Start-up events are cleared, so the list holds only this show cycle.
        mEvents.clear();
        AdManager.showVideo();
        idle(0);
        // Order matters: the close comes before showEnd, and the next video load starts after the
        // watched one has ended.
        assertEquals(Arrays.asList("onAdShow:Video", "onAdClose:Video", "onAdShowEnd:Video",
                "onAdLoadStart:Video", "onAdLoadSuccess:Video"), mEvents);
    }

    @Test
    public void videoNotReadyToastsAndLoads() {
        ChannelBase channel = ChannelCreator.Create();
        channel.onCreate(mActivity, mListener);
        // Built outside startChannel, this unit has not loaded yet, so show falls back to the
        // toast.
        VideoAd video = new VideoAd(mActivity, (IAdListener) channel);
        video.show();
        assertEquals("广告尚未加载，请稍后再试！", ShadowToast.getTextOfLatestToast());
        // idle lets the load that show started finish, which leaves the unit ready.
        idle(0);
        assertTrue(video.isReady());
    }

    @Test
    public void adFailingWhenShownIsDroppedAndAnotherLoads() {
        ChannelBase channel = ChannelCreator.Create();
        channel.onCreate(mActivity, mListener);
        VideoAd video = new VideoAd(mActivity, (IAdListener) channel);
        InterstitialVideoAd videoInterstitial = new InterstitialVideoAd(mActivity, (IAdListener) channel);
        // Both units finish loading here, so the failures below strike ads that are ready.
        idle(0);
        mEvents.clear();
        // Calls the SDK failure callbacks directly. Both clear readiness at once, before any idle.
        video.onAdError(null, new MMAdError(-1, "play failed"));
        videoInterstitial.onAdRenderFail(null, -1, "render failed");
        assertFalse(video.isReady() || videoInterstitial.isReady());
        idle(0);
        // Each failure is reported and a new load starts at once, without the reload delay. The
        // two loads then succeed in the order they began.
        assertEquals(Arrays.asList("onAdLoadFailed:Video", "onAdLoadStart:Video", "onAdLoadFailed:VideoInterstitial",
                "onAdLoadStart:VideoInterstitial", "onAdLoadSuccess:Video", "onAdLoadSuccess:VideoInterstitial"), mEvents);
    }

    @Test
    public void loadErrorReloadsAfterTheInterval() {
        // A single empty id makes every video load fail.
        LUPlugin.adConfig.videoAd.ids = new String[]{""};
        startChannel();
        assertTrue(mEvents.contains("onAdLoadFailed:Video"));
        mEvents.clear();
        // At 4999 ms no reload has started, and the next millisecond starts it. The video unit
        // therefore retries after 5000 ms, not after the base default of 10000 ms.
        idle(4999);
        assertFalse(mEvents.contains("onAdLoadStart:Video"));
        idle(1);
        assertEquals(Arrays.asList("onAdLoadStart:Video", "onAdLoadFailed:Video"), mEvents);
    }

    @Test
    public void bannerShowsHidesAndComesBackAfterItsCoolDown() {
        startChannel();
        AdManager.showBanner(true);
        idle(0);
        ViewGroup banner = bannerContainer();
        // The banner is visible after the first idle, because showBanner's work is posted to the
        // looper.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(mEvents.contains("onAdShow:Banner"));

        // The stand-in's close button dismisses the banner: the unit is disabled and reloads.
        mEvents.clear();
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        idle(0);
        // Closing hides the container rather than removing it, so the same reference can be
        // checked again after the cool-down.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Arrays.asList("onAdClose:Banner", "onAdLoadStart:Banner", "onAdLoadSuccess:Banner"), mEvents);

        // Once 30000 ms have passed the banner shows again by itself, with no new showBanner call.
        idle(COOL_DOWN);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(mEvents.contains("onAdShow:Banner"));

        // hideBanner acts at once, so no idle is needed before the check.
        AdManager.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void closedInterstitialWaitsForItsCoolDown() {
        startChannel();
        mEvents.clear();
        AdManager.showInterstitial();
        idle(0);
        // The interstitial shows, closes and reloads all within one idle.
        assertEquals(Arrays.asList("onAdShow:Interstitial", "onAdClose:Interstitial",
                "onAdLoadStart:Interstitial", "onAdLoadSuccess:Interstitial"), mEvents);

        mEvents.clear();
        AdManager.showInterstitial();
        idle(0);
        // Inside the cool-down the call produces no listener event at all: no show, no close and
        // no load.
        assertTrue(mEvents.isEmpty());

        // After 30000 ms the unit is enabled again and, having reloaded, is ready to show.
        idle(COOL_DOWN);
        AdManager.showInterstitial();
        idle(0);
        assertTrue(mEvents.contains("onAdShow:Interstitial"));
    }

    @Test
    public void videoInterstitialIsShownAndClosed() {
        startChannel();
        mEvents.clear();
        AdManager.showVideoInterstitial();
        idle(0);
        // Like the interstitial, the video interstitial closes and reloads within one idle.
        assertEquals(Arrays.asList("onAdShow:VideoInterstitial", "onAdClose:VideoInterstitial",
                "onAdLoadStart:VideoInterstitial", "onAdLoadSuccess:VideoInterstitial"), mEvents);
    }

    @Test
    public void optimizedInterstitialPrefersNativeThenVideoThenImage() {
        startChannel();
        mEvents.clear();
        AdManager.showOptimizedInter();
        idle(0);
        // With every unit ready, the optimized call picks the native ad first.
        assertEquals("onAdShow:Native", mEvents.get(0));
        // Closing the native ad puts it into its cool-down, so the later calls fall through to the
        // next format.
        mActivity.findViewById(R.id.close_iv).performClick();
        idle(0);

        mEvents.clear();
        AdManager.showSplash();
        idle(0);
        // showSplash and showHotSplash follow the same order. While native cools down the video
        // interstitial shows, and once it has closed the image interstitial comes next.
        assertEquals("onAdShow:VideoInterstitial", mEvents.get(0));

        mEvents.clear();
        AdManager.showHotSplash();
        idle(0);
        assertEquals("onAdShow:Interstitial", mEvents.get(0));
    }

    @Test
    public void nativeAdIsRenderedClickedAndClosed() {
        startChannel();
        LUPlugin.SetCustomValue("kNativePress", 7);
        AdManager.showNative();
        idle(0);
        assertTrue(mEvents.contains("onAdShow:Native"));
        // The title view holds text from the rendered ad.
        assertFalse(((TextView) mActivity.findViewById(R.id.view_title)).getText().toString().isEmpty());
        View close = mActivity.findViewById(R.id.close_iv);
        // With kNativePress set to 7, the close button is scaled to 14/21, about 0.667.
        assertEquals(14f / 21f, close.getScaleX(), 0.001f);

        mActivity.findViewById(R.id.view_ad_view).performClick();
        idle(0);
        assertTrue(mEvents.contains("onAdClick:Native"));
        // Clicking the ad reports onAdClick and removes the ad view from the layout.
        assertNull(mActivity.findViewById(R.id.view_ad_view));

        idle(COOL_DOWN);
        AdManager.showNative();
        idle(0);
        mActivity.findViewById(R.id.close_iv).performClick();
        assertTrue(mEvents.contains("onAdClose:Native"));
        assertNull(mActivity.findViewById(R.id.close_iv));
        // Reset to 0 so that later tests start from the default value.
        LUPlugin.SetCustomValue("kNativePress", 0);
    }

    @Test
    public void destroyReleasesTheAdUnits() {
        startChannel();
        AdManager.showBanner(true);
        idle(0);
        // Showing the banner attaches exactly one child to the container.
        assertEquals(1, bannerContainer().getChildCount());

        // Destroying the activity runs GameActivity.onDestroy. Afterwards the banner container is
        // empty and the optimized call shows nothing.
        mController.pause().stop().destroy();
        idle(0);
        assertEquals(0, bannerContainer().getChildCount());
        mEvents.clear();
        AdManager.showOptimizedInter();
        idle(0);
        // The whole joined event string is checked, so an onAdShow for any unit fails the test.
        assertFalse(mEvents.toString().contains("onAdShow"));
    }
}
