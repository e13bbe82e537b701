// Stand-in for the Xiaomi ad mediation SDK (an ad service, not served): plain, for running the plugin.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final String mAdUnitId;

    public MMAdBanner(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void onCreate() {
    }

    /**
     * Any non-empty unit id yields one banner here; the real SDK fetches ads over the network.
     */
    public void load(MMAdConfig config, BannerAdListener listener) {
        MMAdError error = MMAdError.check(mAdUnitId);
        MMAdError.post(() -> {
            if (error != null) {
                listener.onBannerAdLoadError(error);
            } else {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getContainer())));
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
