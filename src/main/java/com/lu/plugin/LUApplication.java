/*
 * Initialises LUPlugin while the process's Application is created, before any activity exists.
 */
package com.lu.plugin;

import android.app.Application;

public class LUApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // 必须在闪屏读取 LUPlugin.adConfig 之前
        LUPlugin.init(this);
    }
}
