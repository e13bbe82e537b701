// Stand-in for the Xiaomi game-centre SDK (sign-in and billing services, not served): plain, for running the plugin.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in succeeds once the user agreed; payment answers unpaid unless a test calls setPaid; the
 * exit dialog answers exit. Answers come on the main looper.
 */
public class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_FAILED = -102;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCELED = -18004;
    public static final int EXIT = 10001;

    private static final MiCommplatform sInstance = new MiCommplatform();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<MiReportOrder> mReportedOrders = new ArrayList<>();
    private boolean mUserAgreed = false;
    private boolean mPaid = false;
    private Integer mNextLoginCode = null;

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    public void onUserAgreed(Activity activity) {
        mUserAgreed = true;
    }

    /**
     * No sign-in screen appears here; the code comes from setNextLoginCode or the onUserAgreed
     * flag, not from a user.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = mNextLoginCode != null ? mNextLoginCode : mUserAgreed ? LOGIN_SUCCESS : LOGIN_FAILED;
        mNextLoginCode = null;
        mHandler.post(() -> listener.finishLoginProcess(code, code == LOGIN_SUCCESS ? new MiAccountInfo() : null));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        int code = mPaid ? PAY_SUCCESS : PAY_CANCELED;
        mHandler.post(() -> listener.finishPayProcess(code));
    }

    /**
     * Kept in memory only for getReportedOrders; the real call sends the order report to the game
     * centre.
     */
    public void miReportOrder(MiReportOrder order) {
        mReportedOrders.add(order);
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        mHandler.post(() -> listener.onExit(EXIT));
    }

    /** For tests: the next sign-in answers this code. */
    public void setNextLoginCode(int code) {
        mNextLoginCode = code;
    }

    /** For tests: whether payments go through. */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    public List<MiReportOrder> getReportedOrders() {
        return mReportedOrders;
    }
}
