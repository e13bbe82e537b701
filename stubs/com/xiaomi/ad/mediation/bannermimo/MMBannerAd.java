// Stand-in for the Xiaomi ad mediation SDK (an ad service, not served): plain, for running the plugin.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

/** A plain banner: the ad text reports a click, its close button a dismiss. */
public class MMBannerAd {
    private final ViewGroup mContainer;
    private LinearLayout mView;

    MMBannerAd(ViewGroup container) {
        mContainer = container;
    }

    /**
     * Builds a fixed local view with ad text and a close button, unlike the real banner, which
     * shows the creative it fetched.
     */
    public void show(AdBannerActionListener listener) {
        Context context = mContainer.getContext();
        mView = new LinearLayout(context);
        mView.setBackgroundColor(Color.rgb(255, 204, 0));
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setTextColor(Color.BLACK);
        ad.setOnClickListener(v -> listener.onAdClicked());
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdDismissed();
        });
        mView.addView(ad, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mView.addView(close);
        mContainer.addView(mView);
        MMAdError.post(listener::onAdShow);
    }

    public void destroy() {
        mContainer.removeView(mView);
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errCode, String errInfo);
    }
}
