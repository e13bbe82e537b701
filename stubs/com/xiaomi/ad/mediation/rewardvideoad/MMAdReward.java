// Stand-in for the Xiaomi ad mediation SDK (an ad service, not served): plain, for running the plugin.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final int count;
    public final String name;

    MMAdReward(int count, String name) {
        this.count = count;
        this.name = name;
    }
}
