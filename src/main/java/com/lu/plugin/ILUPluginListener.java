/*
 * The game gets one String per callback except onAgreePrivacy and hideLoadingView. Ad callbacks
 * carry the unit's ad id, and onBillingSuccess carries the product id that was given to doBilling.
 */
package com.lu.plugin;

/**
 * Callbacks from the plugin to the game. The game implements it and hands it to
 * LUPlugin.onCreate.
 */
public interface ILUPluginListener {
    void onSetCustomData(String data);

    void onLogin(String data);

    void onAgreePrivacy();

    void hideLoadingView();

    void onBillingSuccess(String id);

    void onAdLoadStart(String adId);

    void onAdLoadSuccess(String adId);

    void onAdLoadFailed(String adId);

    void onAdShow(String adId);

    void onAdShowEnd(String adId);

    void onAdClick(String adId);

    void onAdClose(String adId);
}
