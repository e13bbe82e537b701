// Stand-in for the Xiaomi ad mediation SDK (an ad service, not served): plain, for running the plugin.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    private final String mUrl;

    public MMAdImage(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
