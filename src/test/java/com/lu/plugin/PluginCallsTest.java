/*
 * Robolectric tests of the static LUPlugin calls: the game window's layout, profile and privacy
 * state, web pages, vibration, WeChat sign-in, build info and the hash key. mActivity and mEvents
 * come from GameTestBase. Each callback that reaches the game shows up in mEvents as a string such
 * as onLogin:data, so the tests assert the exact list and its order.
 */
package com.lu.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Vibrator;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.lu.channel.SplashActivity;
import com.lu.plugin.activity.WebViewActivity;
import com.rqtech.hexpuzzle.mi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.security.MessageDigest;
import java.util.Arrays;

public class PluginCallsTest extends GameTestBase {
    @Test
    public void onCreateGoesFullScreenUnderTheCutout() {
        // Short-edges mode lets the window draw into the display cutout area.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                mActivity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // Masking with the two flags keeps other system UI bits from failing the check, and both
        // flags must be set.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        assertEquals(flags, mActivity.getWindow().getDecorView().getSystemUiVisibility() & flags);
    }

    @Test
    public void profileIsKeptAndLogoutClearsIt() {
        LUPlugin.setNickName("小明");
        LUPlugin.setAvatarUrl("a.png");
        assertEquals("小明", LUPlugin.getNickName());
        assertEquals("a.png", LUPlugin.getAvatarUrl());
        // Logout resets both values to empty strings, not to null.
        LUPlugin.Logout();
        assertEquals("", LUPlugin.getNickName());
        assertEquals("", LUPlugin.getAvatarUrl());
        // Each setter and each reset reports a one-key JSON object to the game. That gives two
        // sets, then both keys back to empty strings, in that order.
        assertEquals(Arrays.asList("onSetCustomData:{\"kNickName\":\"小明\"}", "onSetCustomData:{\"kAvatarUrl\":\"a.png\"}",
                "onSetCustomData:{\"kNickName\":\"\"}", "onSetCustomData:{\"kAvatarUrl\":\"\"}"), mEvents);
    }

    @Test
    public void privacyAgreementIsKept() {
        assertFalse(LUPlugin.isAgreePrivacy());
        LUPlugin.setAgreePrivacy(true);
        assertTrue(LUPlugin.isAgreePrivacy());
        // Only AgreePrivacyPolicy reports onAgreePrivacy. setAgreePrivacy(true) on its own reports
        // nothing, since mEvents ends up holding this one entry.
        LUPlugin.AgreePrivacyPolicy();
        assertEquals(Arrays.asList("onAgreePrivacy"), mEvents);
    }

    @Test
    public void webPagesOpenInTheWebView() {
        LUPlugin.ShowUserAgreement();
        // getNextStartedActivity takes the intent off the queue, so each later call sees only the
        // intents started after it.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mActivity.getString(R.string.user_agreement_url), intent.getStringExtra("url"));
        LUPlugin.ShowPrivacyPolicy();
        assertEquals(mActivity.getString(R.string.privacy_policy_url),
                shadowOf(mActivity).getNextStartedActivity().getStringExtra("url"));
        // An empty URL starts no activity, so the queue stays empty.
        LUPlugin.ShowWebView("");
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        // Reuses the user-agreement intent to start the page itself. Its WebView is the first
        // child of the content frame and must have loaded exactly the url extra.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void vibrates() {
        LUPlugin.DoVibrate(200);
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The duration in milliseconds passes unchanged to the system Vibrator.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void splashIsTracked() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Matches the log line that the analytics stub writes in track, which is "track " plus the
        // event name. The account part after it is not checked.
        assertTrue(ShadowLog.getLogsForTag("ThinkingAnalyticsSDK").stream()
                .anyMatch(l -> l.msg.startsWith("track at_splash_activity")));
    }

    @Test
    public void weChatLoginAnswerReachesTheGame() {
        startChannel();
        LUPlugin.Login();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp denied = new SendAuth.Resp();
        // -4 is the WeChat SDK's auth-denied error code, and this answer must not reach the game
        // as a login.
        denied.errCode = -4;
        entry.onResp(denied);
        // errCode keeps its default of 0, which marks success, so the code is passed on as
        // onLogin:auth-code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        entry.onResp(resp);
        assertTrue(mEvents.contains("onLogin:auth-code"));
        // Exactly one onLogin entry shows that the denied answer reported nothing.
        assertEquals(1, mEvents.stream().filter(e -> e.startsWith("onLogin")).count());
        // The entry activity must finish itself after handing on the successful response.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void infoCalls() throws Exception {
        // These expected values come from the test build's channel meta-data and version settings.
        assertEquals("mi", LUPlugin.GetChannel());
        assertEquals(105, LUPlugin.GetVersionCode());
        assertEquals("1.0.5", LUPlugin.GetVersionName());
        assertTrue(LUPlugin.IsRedPackVersion());
        assertEquals("mi", LUPlugin.getMetaData("channel"));
        // A meta-data key that is absent gives null, not an empty string.
        assertNull(LUPlugin.getMetaData("missing"));
        // With nothing to list, an empty array is expected, not null.
        assertArrayEquals(new String[0], LUPlugin.getPermissions());

        PackageInfo info = shadowOf(mActivity.getPackageManager()).getInternalMutablePackageInfo(mActivity.getPackageName());
        // Signature parses its text as hex, so "02" becomes the single byte 0x02. Only the last
        // signature counts: getHashKey must give the SHA-1 of that byte, Base64-encoded with
        // DEFAULT flags, which add a trailing newline.
        info.signatures = new Signature[]{new Signature("01"), new Signature("02")};
        byte[] lastDigest = MessageDigest.getInstance("SHA").digest(new byte[]{2});
        assertEquals(Base64.encodeToString(lastDigest, Base64.DEFAULT), LUPlugin.getHashKey());
    }

    @Test
    public void listenerCallsReachTheGame() throws Exception {
        LUPlugin.HideLoadingView();
        LUPlugin.onLogin("data");
        LUPlugin.setCustomData(new JSONObject("{\"k\":1}"));
        // The three calls reach the game in call order, and setCustomData passes the JSON on as
        // its compact text.
        assertEquals(Arrays.asList("hideLoadingView", "onLogin:data", "onSetCustomData:{\"k\":1}"), mEvents);
    }
}
