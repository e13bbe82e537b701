/*
 * Starts WeChat sign-in through one shared IWXAPI. init creates it with the app id from resources
 * and registers that id, and login sends a SendAuth request for the snsapi_userinfo scope. init
 * must run before login, because login reads mApi.
 */
package com.lu.plugin;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录（红包版）。WeChat answers in wxapi.WXEntryActivity, which hands the code to
 * LUPlugin.onLogin.
 */
public class WxHelper {
    private static final String TAG = "WxHelper";
    private static IWXAPI mApi;

    public static void init(Activity activity) {
        String appId = activity.getString(R.string.wx_app_id);
        mApi = WXAPIFactory.createWXAPI(activity, appId, true);
        Log.e(TAG, "registerApp:" + mApi.registerApp(appId));
    }

    public static void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "lu_login";
        // Only the send result is logged here; the reply arrives later in another activity.
        Log.e(TAG, "sendReq:" + mApi.sendReq(req));
    }
}
