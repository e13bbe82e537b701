/*
 * Shows a full-screen splash ad before the game starts. onCreate reads a timeout extra, builds an
 * MMAdSplash for the splash id in LUPlugin.adConfig and loads it. An error, a dismissal or a skip
 * all lead to next(), which opens GameActivity and finishes this activity. Ad events reach the
 * plugin listener under the id "Splash", and back and home key presses are swallowed so the screen
 * stays until the ad flow ends.
 */
package com.lu.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lu.plugin.ILUPluginListener;
import com.lu.plugin.LUPlugin;
import com.lu.plugin.R;
import com.lu.plugin.activity.GameActivity;
import com.lu.plugin.track.ThinkingAnalytics;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    private MMAdSplash mAdSplash;
    private ILUPluginListener mPluginListener;
    /**
     * Used as the ad's splashAdTimeOut; onCreate overwrites it with the "timeout" intent extra,
     * which also falls back to 1000.
     */
    private int timeout = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null, so every listener call below checks it first.
        mPluginListener = LUPlugin.getListener();
        //上报思策
        ThinkingAnalytics.eventTrack("at_splash_activity");

        setContentView(R.layout.activity_splash);

        Intent intent = getIntent();
        timeout = intent.getIntExtra("timeout", 1000);
        mAdSplash = new MMAdSplash(this, LUPlugin.adConfig.splashAd.getId());
        // mAdSplash.onCreate runs before fetchSplashAd issues the load.
        mAdSplash.onCreate();
        fetchSplashAd(this);
    }


    /**
     * Writes to the private "UserData" preferences asynchronously through apply.
     */
    private void setBoolean(String key, boolean data) {
        SharedPreferences sharedPreferences = getSharedPreferences("UserData", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, data);
        editor.apply();
    }

    private boolean getBoolean(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("UserData", MODE_PRIVATE);
        // A key that was never stored reads as true.
        return sharedPreferences.getBoolean(key, true);
    }

    protected void fetchSplashAd(Activity activity) {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.splashAdTimeOut = timeout;

        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(findViewById(R.id.splash_container));
        // The slogan color is read from the background of slogan_view_group; the cast throws
        // ClassCastException if that background is not a ColorDrawable.
        adConfig.sloganColor = ((ColorDrawable) findViewById(R.id.slogan_view_group).getBackground()).getColor();
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onError(MMAdError error) {
                if (mPluginListener != null) {
                    mPluginListener.onAdLoadFailed("Splash");
                }
                next();
            }

            @Override
            public void onAdShow() {
                // No separate loaded callback is handled, so showing the ad reports both load
                // success and show.
                if (mPluginListener != null) {
                    mPluginListener.onAdLoadSuccess("Splash");
                }
                if (mPluginListener != null) {
                    mPluginListener.onAdShow("Splash");
                }
            }

            @Override
            public void onAdClicked() {
                if (mPluginListener != null) {
                    mPluginListener.onAdClick("Splash");
                }
            }

            @Override
            public void onAdDismissed() {
                if (mPluginListener != null) {
                    mPluginListener.onAdClose("Splash");
                }
                next();
            }

            @Override
            public void onAdSkip() {
                next();
            }
        });

        // Load start is reported after the load request has already been issued.
        if (mPluginListener != null) {
            mPluginListener.onAdLoadStart("Splash");
        }

    }

    private void next() {
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        finish();
        // Called after finish so the switch to the game has no transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back or home cannot end the splash before next()
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
