// Stand-in for the Xiaomi game-centre SDK (sign-in and billing services, not served): plain, for running the plugin.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
