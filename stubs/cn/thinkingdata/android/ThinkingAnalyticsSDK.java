// Stand-in for the ThinkingData analytics SDK (not served): keeps the account id and logs each event.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static ThinkingAnalyticsSDK sInstance;

    private final String mAppId;
    private String mAccountId = "";

    private ThinkingAnalyticsSDK(String appId) {
        mAppId = appId;
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        if (sInstance == null || !sInstance.mAppId.equals(appId)) {
            sInstance = new ThinkingAnalyticsSDK(appId);
        }
        return sInstance;
    }

    public void login(String accountId) {
        mAccountId = accountId;
        Log.i(TAG, "login " + accountId);
    }

    /**
     * Only logs the event; the real SDK queues it for upload to serverUrl, which this stub
     * ignores.
     */
    public void track(String eventName) {
        Log.i(TAG, "track " + eventName + " account=" + mAccountId);
    }
}
