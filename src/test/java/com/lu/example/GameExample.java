/*
 * Walks the whole plugin surface end to end and prints what happens instead of asserting anything.
 * The manifest's launcher activity runs first, and the activity it launches is then built as the
 * game. Every public LUPlugin and AdManager call is made once through call. call prints the step,
 * runs it and lets the main looper finish the work it posted. The walk ends by destroying the game
 * activity.
 */
package com.lu.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lu.plugin.ILUPluginListener;
import com.lu.plugin.LUPlugin;
import com.lu.plugin.activity.GameActivity;
import com.lu.plugin.ad.AdManager;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The game's part, run under Robolectric: launch the app through its manifest, follow the splash to
 * GameActivity, hand LUPlugin a listener that prints every callback, then make each game call once.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Kept in a field so that startedUrl can read the next activity the game started.
     */
    private Activity mGame;

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves whichever activity the manifest declares as the
        // launcher, so that activity is what runs as the splash.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launch " + launch.getComponent().getClassName());
        // setup() runs create, start, resume and visible. Any activity the splash starts during
        // its own start-up has therefore been recorded by the time get returns.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // getNextStartedActivity removes the intent the splash started, and that intent is reused
        // below to build the game.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash shown, finishing=" + splash.isFinishing() + ", opens " + next.getComponent().getClassName());

        // The game is built from the splash's intent rather than a bare one, so GameActivity sees
        // any extras the splash passed along. The controller is kept for the final destroy.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, next).setup();
        mGame = controller.get();
        // A dynamic proxy implements every listener method at once. It prints the method name and
        // its first argument, or () for callbacks with no arguments. Returning null suits these
        // methods, which are all void.
        ILUPluginListener listener = (ILUPluginListener) Proxy.newProxyInstance(ILUPluginListener.class.getClassLoader(),
                new Class<?>[]{ILUPluginListener.class}, (proxy, method, args) -> {
                    System.out.println("    listener." + method.getName() + (args == null ? "()" : "(" + args[0] + ")"));
                    return null;
                });

        // Bugly reports to this machine here, not to its own servers.
        CrashReport.setServerUrl("http://localhost:8080/bugly");
        // onCreate runs first, as the game's own code would, and hands LUPlugin the activity and
        // the printing listener.
        call("onCreate", () -> { LUPlugin.onCreate(mGame, listener); return null; });
        // The callback prints when sign-in completes, and the idle inside call gives it the chance
        // to run within this step.
        call("initUnion", () -> { LUPlugin.initUnion(mGame, () -> System.out.println("    initUnion onComplete")); return null; });
        call("initPlugin", () -> { LUPlugin.initPlugin(); return null; });
        call("GetPid", LUPlugin::GetPid);
        // The stored JSON lists two video ids. GetCustomValue on the next step prints back the
        // exact string that was saved.
        call("SetCustomValue kAdConfig", () -> { LUPlugin.SetCustomValue("kAdConfig",
                "{\"video\":{\"enable\":true,\"firstPriority\":false,\"ids\":[\"video-a\",\"video-b\"]}}"); return null; });
        call("GetCustomValue kAdConfig", () -> LUPlugin.GetCustomValue("kAdConfig", ""));
        // In AdTest, a kNativePress value of 7 sets the native close button's scale to 14/21,
        // about 0.667.
        call("SetCustomValue kNativePress", () -> { LUPlugin.SetCustomValue("kNativePress", 7); return null; });
        // Each ad call is made once whether or not its unit is ready. In AdTest, a video that is
        // not ready shows a toast and starts loading instead.
        call("showVideo", () -> { AdManager.showVideo(); return null; });
        call("showBanner", () -> { AdManager.showBanner(true); return null; });
        call("hideBanner", () -> { AdManager.hideBanner(); return null; });
        call("showInterstitial", () -> { AdManager.showInterstitial(); return null; });
        call("showVideoInterstitial", () -> { AdManager.showVideoInterstitial(); return null; });
        call("showNative", () -> { AdManager.showNative(); return null; });
        call("showOptimizedInter", () -> { AdManager.showOptimizedInter(); return null; });
        call("showSplash", () -> { AdManager.showSplash(); return null; });
        call("showHotSplash", () -> { AdManager.showHotSplash(); return null; });
        // GameCenterTest shows billing reports onBillingSuccess only after
        // MiCommplatform.setPaid(true), and this walk never calls that.
        call("doBilling", () -> { AdManager.doBilling("coin_100"); return null; });
        // Nickname and avatar are set and then read back, so the printed getter values show
        // whether each one round-trips.
        call("setNickName", () -> { LUPlugin.setNickName("小明"); return null; });
        call("getNickName", LUPlugin::getNickName);
        call("setAvatarUrl", () -> { LUPlugin.setAvatarUrl("http://localhost:8080/a.png"); return null; });
        call("getAvatarUrl", LUPlugin::getAvatarUrl);
        call("Logout", () -> { LUPlugin.Logout(); return null; });
        call("isAgreePrivacy", LUPlugin::isAgreePrivacy);
        // Returns the flag after setting it, so the printed value shows the setter took effect.
        call("setAgreePrivacy", () -> { LUPlugin.setAgreePrivacy(true); return LUPlugin.isAgreePrivacy(); });
        call("AgreePrivacyPolicy", () -> { LUPlugin.AgreePrivacyPolicy(); return null; });
        // Each of these three calls starts an activity, and startedUrl prints the url extra of
        // that intent.
        call("ShowUserAgreement", () -> { LUPlugin.ShowUserAgreement(); return startedUrl(); });
        call("ShowPrivacyPolicy", () -> { LUPlugin.ShowPrivacyPolicy(); return startedUrl(); });
        call("ShowWebView", () -> { LUPlugin.ShowWebView("http://localhost:8080/"); return startedUrl(); });
        call("DoVibrate", () -> { LUPlugin.DoVibrate(100); return null; });
        call("GetChannel", LUPlugin::GetChannel);
        call("GetVersionCode", LUPlugin::GetVersionCode);
        call("GetVersionName", LUPlugin::GetVersionName);
        call("IsRedPackVersion", LUPlugin::IsRedPackVersion);
        call("getMetaData channel", () -> LUPlugin.getMetaData("channel"));
        call("getHashKey", LUPlugin::getHashKey);
        call("getPermissions", () -> Arrays.toString(LUPlugin.getPermissions()));
        call("HideLoadingView", () -> { LUPlugin.HideLoadingView(); return null; });
        call("Login", () -> { LUPlugin.Login(); return null; });
        call("GoGameCenter", () -> { LUPlugin.GoGameCenter(); return null; });
        call("GoGameComment", () -> { LUPlugin.GoGameComment(); return shadowOf(mGame).getNextStartedActivity(); });
        call("OnBackPressed", () -> { LUPlugin.OnBackPressed(); return null; });
        // GameCenterTest expects back to end in a process kill. ShadowProcess only records the
        // kill, so the JVM keeps running and the next line can report it.
        System.out.println("    process killed: " + ShadowProcess.wasKilled(android.os.Process.myPid()));
        // pause and stop come before destroy in Android's order, so GameActivity forwards onPause
        // and then onDestroy to LUPlugin.
        call("onDestroy", () -> { controller.pause().stop().destroy(); return null; });
    }

    /**
     * Consumes one started intent per call. It returns null if the extra is absent, and fails if
     * nothing was started.
     */
    private String startedUrl() {
        return shadowOf(mGame).getNextStartedActivity().getStringExtra("url");
    }

    /**
     * Prints the step name, runs the step, then runs every main-looper task that is already due.
     * Delayed tasks stay pending, because idle() does not move the clock. A null result prints
     * nothing.
     */
    private static void call(String name, Callable<Object> call) throws Exception {
        System.out.println("> " + name);
        Object result = call.call();
        shadowOf(Looper.getMainLooper()).idle();
        if (result != null) {
            System.out.println("    = " + result);
        }
    }
}
