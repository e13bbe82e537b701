// Stand-in for the Xiaomi ad mediation SDK (an ad service, not served): plain, for running the plugin.
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    private final String mAdUnitId;

    public MMAdFeed(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void onCreate() {
    }

    /**
     * Returns config.adCount ads for any non-empty id; the real SDK fetches its ads over the
     * network.
     */
    public void load(MMAdConfig config, FeedAdListener listener) {
        MMAdError error = MMAdError.check(mAdUnitId);
        MMAdError.post(() -> {
            if (error != null) {
                listener.onFeedAdLoadError(error);
                return;
            }
            List<MMFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < config.adCount; ++i) {
                ads.add(new MMFeedAd(mAdUnitId + "-" + i));
            }
            listener.onFeedAdLoaded(ads);
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
