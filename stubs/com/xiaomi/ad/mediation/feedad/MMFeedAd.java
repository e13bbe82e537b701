// Stand-in for the Xiaomi ad mediation SDK (an ad service, not served): plain, for running the plugin.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A feed ad made from its id; a click on any registered view reports a click. */
public class MMFeedAd {
    private final String mId;

    MMFeedAd(String id) {
        mId = id;
    }

    public void registerView(Context context, ViewGroup adContainer, View adView, List<View> feedViews,
                             List<View> clickViews, FrameLayout.LayoutParams logoParams,
                             FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        List<View> views = new ArrayList<>(feedViews);
        views.addAll(clickViews);
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        MMAdError.post(() -> listener.onAdShown(this));
    }

    public List<MMAdImage> getImageList() {
        // A made-up localhost URL built from the id, not the URL of an image the SDK fetched.
        return Collections.singletonList(new MMAdImage("http://localhost:8080/" + mId + ".png"));
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getTitle() {
        return "广告 " + mId;
    }

    public String getDescription() {
        return "广告位 " + mId;
    }

    public String getCTAText() {
        return "查看详情";
    }

    public void destroy() {
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
    }
}
