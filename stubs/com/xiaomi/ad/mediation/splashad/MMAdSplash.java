// Stand-in for the Xiaomi ad mediation SDK (an ad service, not served): plain, for running the plugin.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/** Puts a plain splash view into the container, reports it shown, then dismissed. */
public class MMAdSplash {
    private final Activity mActivity;
    private final String mAdUnitId;

    public MMAdSplash(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        MMAdError error = MMAdError.check(mAdUnitId);
        MMAdError.post(() -> {
            if (error != null) {
                listener.onError(error);
                return;
            }
            View ad = new View(mActivity);
            ad.setBackgroundColor(Color.rgb(51, 153, 255));
            ad.setOnClickListener(v -> listener.onAdClicked());
            config.getContainer().addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            // Dismissal comes on the next main-looper turn with no countdown. The real splash
            // stays up until its timer ends or the user skips it.
            MMAdError.post(listener::onAdDismissed);
        });
    }

    public interface SplashAdInteractionListener {
        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();
    }
}
