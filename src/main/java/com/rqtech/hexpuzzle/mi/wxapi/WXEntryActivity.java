/*
 * Handles the intent that WeChat opens this activity with. onCreate builds an IWXAPI with the app
 * id from resources and lets it dispatch the intent to onReq or onResp. Incoming requests are
 * ignored.
 */
package com.rqtech.hexpuzzle.mi.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lu.plugin.LUPlugin;
import com.lu.plugin.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调：登录成功时把授权 code 交给 LUPlugin.onLogin。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp:" + resp.errCode);
        // Errors, cancellations and other response types are logged above and go no further; no
        // callback reaches the game.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            LUPlugin.onLogin(((SendAuth.Resp) resp).code);
        }
        // finish runs whatever the result, so the activity closes as soon as WeChat has answered.
        finish();
    }
}
