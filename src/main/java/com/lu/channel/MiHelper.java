/*
 * Connects the plugin's channel calls to the game-center SDK (login, exit dialog, payment) and to
 * the ad mediation SDK. initChannel starts analytics and player-id lookup, then initializes the ad
 * SDK, whose success callback creates the five ad wrappers. Until that succeeds every ad field is
 * null, so each show, hide and destroy call quietly does nothing. The wrappers report their events
 * back through the IAdListener methods here, which relay them to mListener from ChannelBase. A
 * purchase runs from doBilling through the SDK's pay screen into dealWithPayResult, linked by one
 * generated order id.
 */
package com.lu.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.lu.channel.ad.BannerAd;
import com.lu.channel.ad.InterstitialAd;
import com.lu.channel.ad.InterstitialVideoAd;
import com.lu.channel.ad.NativeAd;
import com.lu.channel.ad.VideoAd;
import com.lu.plugin.LUPlugin;
import com.lu.plugin.R;
import com.lu.plugin.WxHelper;
import com.lu.plugin.ad.ChannelBase;
import com.lu.plugin.ad.IAdListener;
import com.lu.plugin.utils.LogUtil;
import com.rqsdk.rqgame.RqGame;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MiHelper extends ChannelBase implements IAdListener {
    private static final String TAG = "MiAdHelper";
    //Banner广告
    private BannerAd mBannerAd = null;
    //激励视频
    private VideoAd mVideoAd = null;
    // Native广告
    private NativeAd mNativeAd = null;
    //插屏
    private InterstitialAd mInterstitialAd = null;
    //插屏视频
    private InterstitialVideoAd mInterstitialVideoAd = null;
    //计时器
    private final Timer mTimer = new Timer();

    @Override
    public void onDestroy() {
        if (mBannerAd != null) {
            mBannerAd.onDestroy();
        }
        if (mNativeAd != null) {
            mNativeAd.onDestroy();
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
        }
        if (mInterstitialVideoAd != null) {
            mInterstitialVideoAd.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the SDK's exit flow; only result code 10001 ends the process, and any other code
        // leaves the app running with the back press otherwise ignored.
        MiCommplatform.getInstance().miAppExit(mActivity, code -> {
            //退出游戏
            if (code == 10001) {//code=10001 直接退出游戏，杀掉进程即可
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    @Override
    public void initChannel() {
        // Analytics init uses the server string from resources plus the channel name and version
        // code supplied by LUPlugin.
        RqGame.init(mActivity, LUPlugin.res.getString(R.string.rq_server), RqGame.Source.other, LUPlugin.GetChannel(), LUPlugin.GetVersionCode(), true, true);
        // The pid arrives asynchronously and is passed on as text by concatenating it with an
        // empty string, so pid 42 becomes "42".
        RqGame.getPid((pid, newPid, newDeviceId) -> {
            Log.e("获取玩家pid返回结果", "pid:" + pid + ", newPid:" + newPid + ", newDeviceId:" + newDeviceId);
            LUPlugin.initPlayer(pid + "");
        });

        // WxHelper is initialized only in the red-pack build; login() below calls WxHelper.login,
        // so it depends on this step.
        if (LUPlugin.IsRedPackVersion()) {
            WxHelper.init(mActivity);
        }

        // Ad creation waits for the onSuccess callback; if init fails, all ad fields stay null for
        // the life of this object.
        MiMoNewSdk.init(mActivity, LUPlugin.res.getString(R.string.app_id), //R.string.app_id表示的是xiaomi_app_id,可以在string.xml文件中获取小米app id
                LUPlugin.res.getString(R.string.app_name), //R.string.app_name表示的是xiaomi_app_name,可以在string.xml文件中获取小米app name
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "MiMoNewSdk init success");
                initAd();
            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG, "MiMoNewSdk init failed:" + code);
            }
        });
    }

    @Override
    public void initUnion(Activity activity, LUPlugin.IInitUnionCallback callback) {
        // User agreement is reported to the SDK before the login request is made.
        MiCommplatform.getInstance().onUserAgreed(activity);

        // The caller's callback fires on success, on cancel and on any unlisted code, but not
        // while a login is already running.
        MiCommplatform.getInstance().miLogin(activity, (code, miAccountInfo) -> {
            switch (code) {

                case 0:
                    //登录成功

                    Log.e(TAG, "登陆成功");
                    callback.onComplete();
                    break;

                case -12:
                    //取消登录
                    Log.e(TAG, "取消登录");
                    callback.onComplete();
                    break;

                case -18006:
                    //登录操作正在进行中
                    break;

                case -102:
                    //登录失败
                    Log.e(TAG, "登陆失败");
                    Toast.makeText(activity, "必须登录并且实名认证才能继续游戏，请检查网络状况或重新登录进行游戏！", Toast.LENGTH_LONG).show();
                    // After a -102 failure, initUnion is called again with the same activity and
                    // callback 2000 ms later. The callback therefore fires only once a later
                    // attempt ends in a completing code, and repeated failures keep rescheduling
                    // on the shared Timer, whose task runs on the timer's own thread.
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            //延迟2秒后重新登录
                            initUnion(activity, callback);
                        }
                    }, 2000);
                    break;

                default:
                    callback.onComplete();
                    break;
            }
        });
    }

    @Override
    public void doBilling(String id) {
        if (mActivity == null) {
            return;
        }

        // A new random UUID per purchase is used both as the pay order id and, on success, in the
        // delivery report that follows.
        String cpOrderId = UUID.randomUUID().toString();
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setProductCode(id);
        miBuyInfo.setCount(1);
        miBuyInfo.setCpOrderId(cpOrderId);

        // The pay screen is launched on the UI thread, and its result code is handed to
        // dealWithPayResult together with the product id and order id.
        mActivity.runOnUiThread(() -> MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(final int code) {
                dealWithPayResult(code, id, cpOrderId);
            }
        }));
    }

    /**
     * 支付回调函数
     */
    final void dealWithPayResult(int resultCode, String id, String cpOrderId) {
        // Only code 0 is handled. It shows a toast, tells mListener the product id, then reports
        // the order as delivered under the same cpOrderId. Any other code produces no listener
        // callback.
        if (resultCode == 0) {

            LogUtil.showCenterToast(mActivity, "购买成功");
            mListener.onBillingSuccess(id);
            MiReportOrder miReportOrder = new MiReportOrder();
            miReportOrder.setCpOrderId(cpOrderId);
            miReportOrder.setDelivery(true);
            miReportOrder.setErrMsg("发货成功");
            MiCommplatform.getInstance().miReportOrder(miReportOrder);

        }

    }

    private void initAd() {
        // Each wrapper receives this object as its IAdListener, so their load, show and click
        // events come back through the methods at the end of this class.
        mBannerAd = new BannerAd(mActivity, this);
        mVideoAd = new VideoAd(mActivity, this);
        mNativeAd = new NativeAd(mActivity, this);
        mInterstitialAd = new InterstitialAd(mActivity, this);
        mInterstitialVideoAd = new InterstitialVideoAd(mActivity, this);
    }

    /* -----------------------  渠道类方法 ----------------------- */

    @Override
    public void login() {
        WxHelper.login();
    }

    @Override
    public void goGameComment() {
        // Opens the store details page for a fixed package id and limits the intent to one store
        // app through setPackage. startActivity throws ActivityNotFoundException if no installed
        // activity matches.
        Uri uri = Uri.parse("market://details?id=" + "com.rqtech.hexpuzzle.mi");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.xiaomi.market");//这里对应的是各个市场的包名
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    @Override
    public void showVideo() {
        // Nothing is shown, and nothing is reported, when the video is not yet loaded.
        if (mVideoAd != null && mVideoAd.isReady()) {
            mVideoAd.show();
        }
    }

    @Override
    public void showBanner(boolean isBottom) {
        if (mBannerAd != null) {
            mBannerAd.show();
        }
    }

    @Override
    public void hideBanner() {
        if(mBannerAd != null) {
            mBannerAd.hide();
        }
    }

    @Override
    public void showOptimizedInter() {
        // Picks the first ad that is non-null, ready and enabled, in the order native, then
        // interstitial video, then plain interstitial. If none qualifies, nothing is shown.
        if (mNativeAd != null && mNativeAd.isReady() && mNativeAd.enable()) {
            mNativeAd.show();
        } else if (mInterstitialVideoAd != null && mInterstitialVideoAd.isReady() && mInterstitialVideoAd.enable()) {
            mInterstitialVideoAd.show();
        } else if (mInterstitialAd != null && mInterstitialAd.isReady() && mInterstitialAd.enable()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void showInterstitial() {
        // Unlike showOptimizedInter, this skips the isReady and enable checks.
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void showVideoInterstitial() {
        if (mInterstitialVideoAd != null) {
            mInterstitialVideoAd.show();
        }
    }

    @Override
    public void showSplash() {
        // Splash and hot splash both reuse the same fallback chain as showOptimizedInter.
        showOptimizedInter();
    }

    @Override
    public void showHotSplash() {
        showOptimizedInter();
    }

    @Override
    public void showNative() {
        if (mNativeAd != null) {
            mNativeAd.show();
        }
    }

    /* -----------------------  回调-IAdListener接口方法 ----------------------- */

    /**
     * 广告开始加载
     */
    @Override
    public void onAdLoad(String adId) {
        mListener.onAdLoadStart(adId);
    }

    @Override
    public void onAdReady(String adId) {
        // Wrapper events are renamed on the way out: ready becomes onAdLoadSuccess and failure
        // becomes onAdLoadFailed.
        mListener.onAdLoadSuccess(adId);
    }

    @Override
    public void onAdShow(String adId) {
        mListener.onAdShow(adId);
    }

    @Override
    public void onAdShowEnd(String adId) {
        mListener.onAdShowEnd(adId);
    }

    @Override
    public void onAdFailed(String adId, String errorMessage) {
        // The error message is dropped; only the ad id reaches mListener.
        mListener.onAdLoadFailed(adId);
    }

    @Override
    public void onAdClick(String adId) {
        mListener.onAdClick(adId);
    }

    @Override
    public void onAdClose(String adId) {
        mListener.onAdClose(adId);
    }
}
