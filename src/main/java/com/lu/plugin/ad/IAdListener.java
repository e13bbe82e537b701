/*
 * Units report each stage with their ad id, and onAdFailed adds the error text. The channel
 * implements this interface and relays the events to the game.
 */
package com.lu.plugin.ad;

/**
 * What an ad unit reports to its channel.
 */
public interface IAdListener {
    void onAdLoad(String adId);

    void onAdReady(String adId);

    void onAdShow(String adId);

    void onAdShowEnd(String adId);

    void onAdFailed(String adId, String errorMessage);

    void onAdClick(String adId);

    void onAdClose(String adId);
}
