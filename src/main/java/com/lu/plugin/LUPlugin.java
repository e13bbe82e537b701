/*
 * Static entry point that the host game calls for ads, analytics, login, stored profile data and
 * settings. init(Context) must run first: it loads resources, creates a fresh AdConfig, opens the
 * "PersistentData" preferences and the channel, and starts the ad and tracking managers.
 * onCreate(Activity, listener) then stores the activity and host listener, starts crash reporting
 * and forwards the launch intent. Lifecycle calls pass on to AdManager and TrackManager. Values
 * from SetCustomValue live in a static in-memory map, and the "kAdConfig" string is also parsed
 * into the shared adConfig that ad units read.
 */
package com.lu.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.lu.channel.ChannelCreator;
import com.lu.plugin.activity.WebViewActivity;
import com.lu.plugin.ad.AdConfig;
import com.lu.plugin.ad.AdManager;
import com.lu.plugin.ad.ChannelBase;
import com.lu.plugin.track.ThinkingAnalytics;
import com.lu.plugin.track.TrackManager;
import com.lu.plugin.utils.VibratorTool;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class LUPlugin{

    /**
     * Holds boxed Integer, Float, Boolean or String values for the life of the process only;
     * nothing here is written to preferences.
     */
    private static HashMap<String, Object> mCustomValues = new HashMap<>();
    private static String TAG = "LUPlugin";

    private static Activity mActivity;
    private static Context mContext;
    public static Resources res;

    private static ILUPluginListener mListener;
    private static SharedPreferences mPersistentData;

    private static ChannelBase mChannel;
    private static String mPid = "";

    /**
     * Preferences key for the stored privacy consent flag, read by isAgreePrivacy and written by
     * setAgreePrivacy.
     */
    private static String kAgreePolicy = "kAgreePolicy";
    /**
     * Replaced by each init call and then edited in place by initAdConfig, so ad units that keep a
     * reference to one of its units see later edits.
     */
    public static AdConfig adConfig;

    public static boolean isFirstGame = false;

    /**
     * Returns null until init has created the channel.
     */
    public static String[] getPermissions(){
        if(mChannel != null) return mChannel.getPermissions();
        return null;
    }

    /**
     * The JSON is sent to the host listener as a string and is dropped when onCreate has not yet
     * set a listener.
     */
    public static void setCustomData(JSONObject jsonObject) {
        if(mListener != null) mListener.onSetCustomData(jsonObject.toString());
    }

    /**
     * Needs init for the preferences. The value is committed synchronously before the listener is
     * told; for example, setNickName("A") sends {"kNickName":"A"}.
     */
    public static void setNickName(String nickName){
        SharedPreferences.Editor edit = mPersistentData.edit();
        edit.putString("kNickName", nickName);
        edit.commit();
        try{
            JSONObject object = new JSONObject();
            object.put("kNickName", nickName);
            setCustomData(object);
        }catch(Exception e){
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Same store-then-notify order as setNickName, under the key "kAvatarUrl".
     */
    public static void setAvatarUrl(String avatarUrl){
        SharedPreferences.Editor edit = mPersistentData.edit();
        edit.putString("kAvatarUrl", avatarUrl);
        edit.commit();
        try{
            JSONObject object = new JSONObject();
            object.put("kAvatarUrl", avatarUrl);
            setCustomData(object);
        }catch(Exception e){
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Returns an empty string when no name has been stored, including after Logout.
     */
    public static String getNickName(){
        return mPersistentData.getString("kNickName", "");
    }

    public static String getAvatarUrl(){
        return mPersistentData.getString("kAvatarUrl", "");
    }

    public static ILUPluginListener getListener() {
        return mListener;
    }

    /**
     * Must run before onCreate, which reads res. Each call builds a new AdConfig, so values
     * applied earlier through initAdConfig are lost.
     */
    public static void init(Context context){
        mContext = context;
        res = context.getResources();
        adConfig = new AdConfig();
        mPersistentData = mContext.getSharedPreferences("PersistentData",Context.MODE_PRIVATE);
        mChannel = ChannelCreator.Create();
        AdManager.init(context, mChannel);
        TrackManager.init(context);
    }

    /**
     * The launch intent is passed through onNewIntent, so AdManager handles it the same way as
     * later intents.
     */
    public static void onCreate(Activity activity, ILUPluginListener listener){
        mActivity = activity;
        mListener = listener;
        CrashReport.initCrashReport(mActivity, res.getString(R.string.bugly_app_key), false);
        VibratorTool.SetVibrateParam(activity);

        AdManager.onCreate(mActivity, mListener);
        TrackManager.onCreate(mActivity);

        onNewIntent(mActivity.getIntent());

        // 刘海屏适配
        setFullScreen(mActivity);
    }

    public static void initUnion(Activity activity, IInitUnionCallback callback){
        if(mChannel != null) mChannel.initUnion(activity, callback);
    }

    /**
     * Returns at once below API 28, where the cutout mode field does not exist. Otherwise content
     * may extend into short-edge display cutouts and lay out behind the system bars.
     */
    public static void setFullScreen(Activity activity){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;

        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
        attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(attr);

        // These flags change only the layout; the system bars stay visible.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void onNewIntent(Intent intent){
        AdManager.onNewIntent(intent);
    }

    public static void onResume(Activity activity){
        AdManager.onResume(activity);
        TrackManager.onResume();
    }

    public static void onPause(Activity activity){
        AdManager.onPause(activity);
        TrackManager.onPause();
    }

    public static void onDestroy(Activity activity){
        AdManager.onDestroy(activity);
    }

    /**
     * Kept apart from init and onCreate so the host can choose when ads and tracking start; ads
     * are started first.
     */
    public static void initPlugin(){
        AdManager.initAd();
        TrackManager.initTrack();
    }

    /**
     * The id is also kept locally so GetPid can return it later.
     */
    public static void initPlayer(String pid){
        mPid = pid;
        ThinkingAnalytics.initPlayer(pid);
    }

    /**
     * For each known key, such as "splash" or "video", reads "ids", "enable" and "firstPriority";
     * unknown keys are skipped. For example,
     * {"video":{"enable":true,"firstPriority":false,"ids":["a","b"]}} sets videoAd to enabled, not
     * first priority, with ids ["a","b"]. An empty "ids" array leaves that unit fully unchanged.
     */
    public static void initAdConfig(String data){
        try{
            JSONObject json = new JSONObject(data);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                AdConfig.AdUnit unit = null;
                switch (key){
                    case "splash":
                        unit = adConfig.splashAd;
                        break;
                    case "banner":
                        unit = adConfig.bannerAd;
                        break;
                    case "native":
                        unit = adConfig.nativeAd;
                        break;
                    case "video":
                        unit = adConfig.videoAd;
                        break;
                    case "interstitial":
                        unit = adConfig.interstitialAd;
                        break;
                    case "interstitialVideo":
                        unit = adConfig.interstitialVideoAd;
                        break;
                }

                if(unit != null) {
                    JSONArray ids = json.getJSONObject(key).getJSONArray("ids");
                    int len = ids.length();
                    if (len > 0) {
                        // A missing or non-boolean field throws here and ends the whole loop in
                        // the catch below, so a unit can be left partly updated and the keys not
                        // yet visited are not applied.
                        unit.enable = json.getJSONObject(key).getBoolean("enable");
                        unit.firstPriority = json.getJSONObject(key).getBoolean("firstPriority");

                        unit.ids = new String[len];
                        for(int i = 0; i < len; ++i){
                            unit.ids[i] = ids.getString(i);
                        }
                    }
                }
            }
        }catch(Exception e){
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Needs the activity from onCreate. Each signing certificate is hashed with SHA and
     * Base64-encoded, and only the last one is returned. DEFAULT flags end the string with a line
     * break; the result is null on failure.
     */
    public static String getHashKey(){
        PackageInfo info;
        String result = null;
        try {
            info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            for(Signature signature : info.signatures){
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                result = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", result);
            }
        }catch(Exception e){
            Log.e(TAG, e.toString());
        }
        return result;
    }

    /**
     * Returns "" only when the package lookup fails; a key absent from the metadata bundle gives
     * null.
     */
    public static String getMetaData(String key){
        String data = "";
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            data = info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Defaults to false until setAgreePrivacy stores a value.
     */
    public static boolean isAgreePrivacy(){
        return mPersistentData.getBoolean(kAgreePolicy, false);
    }

    public static void setAgreePrivacy(boolean isAgree){
        SharedPreferences.Editor edit = mPersistentData.edit();
        edit.putBoolean(kAgreePolicy, isAgree);
        edit.commit();
    }

    public static String GetPid(){
        return mPid;
    }

    public static void SetCustomValue(String key, int value){
        Log.e(TAG, "SetCustomValue:{" + key + ":" + value + "}");
        mCustomValues.put(key, value);
    }

    public static void SetCustomValue(String key, float value){
        Log.e(TAG, "SetCustomValue:{" + key + ":" + value + "}");
        mCustomValues.put(key, value);
    }

    public static void SetCustomValue(String key, boolean value) {
        Log.e(TAG, "SetCustomValue:{" + key + ":" + value + "}");
        mCustomValues.put(key, value);
    }

    /**
     * Only this String overload reacts to "kAdConfig": the raw JSON is stored and also applied to
     * adConfig.
     */
    public static void SetCustomValue(String key, String value){
        Log.e(TAG, "SetCustomValue:{" + key + ":" + value + "}");
        mCustomValues.put(key, value);
        if(key.equals("kAdConfig")) initAdConfig(value);
    }

    /**
     * Uses containsKey, so a stored null is returned instead of the default. Callers get the boxed
     * type that matches the setter overload used.
     */
    public static Object GetCustomValue(String key, Object defaultValue){
        if(mCustomValues.containsKey(key)){
            Log.e(TAG, "GetCustomValue:{" + key + ":" + mCustomValues.get(key) + "}");
            return mCustomValues.get(key);
        }
        return defaultValue;
    }

    public static String GetChannel(){
        return res.getString(R.string.app_channel);
    }

    public static void OnBackPressed(){
        AdManager.onBackPressed();
    }

    public static void DoVibrate(int duration){
        VibratorTool.DoVibrate(duration);
    }

    public static void ShowUserAgreement(){
        ShowWebView(res.getString(R.string.user_agreement_url));
    }

    public static void ShowPrivacyPolicy(){
        ShowWebView(res.getString(R.string.privacy_policy_url));
    }

    /**
     * Opens nothing when onCreate has not yet supplied an activity.
     */
    public static void ShowWebView(String url){
        ShowWebView(url, mActivity);
    }

    /**
     * An empty URL or a null activity is ignored; otherwise the URL travels as the "url" extra to
     * WebViewActivity.
     */
    public static void ShowWebView(String url, Activity activity){
        if(!url.isEmpty() && activity != null) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }

    /**
     * Overwrites both stored fields with empty strings, so the listener gets two separate
     * custom-data updates.
     */
    public static void Logout(){
        setNickName("");
        setAvatarUrl("");
    }

    /**
     * Does nothing before init has created a channel.
     */
    public static void Login(){
        if(mChannel == null) return;
        mChannel.login();
    }

    public static void onLogin(String data){
        if(mListener != null) mListener.onLogin(data);
    }

    public static void AgreePrivacyPolicy(){
        if(mListener != null) mListener.onAgreePrivacy();
    }

    public static void GoGameCenter(){
        if(mChannel == null) return;
        mChannel.goGameCenter();
    }

    public static void GoGameComment(){
        if(mChannel == null) return;
        mChannel.goGameComment();
    }

    public static void HideLoadingView(){
        if(mListener != null) mListener.hideLoadingView();
    }

    /**
     * Read from a boolean resource, so it is fixed per build.
     */
    public static boolean IsRedPackVersion(){
        return res.getBoolean(R.bool.red_pack);
    }

    /**
     * Comes from the build-time constants in BuildConfig, not from the installed package info.
     */
    public static int GetVersionCode(){
        return BuildConfig.VERSION_CODE;
    }

    public static String GetVersionName(){
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Passed through initUnion to the channel; nothing in this class calls onComplete itself.
     */
    public interface IInitUnionCallback {
        void onComplete();
    }
}
