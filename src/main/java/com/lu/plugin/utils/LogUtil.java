/*
 * Shows a short toast centred on the screen. It is posted with runOnUiThread so that callers on
 * any thread can use it.
 */
package com.lu.plugin.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

public class LogUtil {
    public static void showCenterToast(Activity activity, String message) {
        activity.runOnUiThread(() -> {
            Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }
}
