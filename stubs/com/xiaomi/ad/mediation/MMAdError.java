// Stand-in for the Xiaomi ad mediation SDK (an ad service, not served): plain, for running the plugin.
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;

public class MMAdError {
    public static final int ERROR_NO_AD_UNIT = -100;

    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The SDK answers on the main looper. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The error of a load with no unit id, or null when the id is usable. */
    public static MMAdError check(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() ? new MMAdError(ERROR_NO_AD_UNIT, "empty ad unit id") : null;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
