/*
 * Interstitial ad lifecycle callbacks, each given the QMOAdInfo of the ad. It reports failure both
 * at loading and at playback, and both failure callbacks pass an AdError.
 */
package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.info.QMOAdInfo;

public interface QMOInterstitialHandler {

    void onInterstitialAdLoaded(QMOAdInfo qmoAdInfo);

    void onInterstitialAdLoadFailed(AdError error, QMOAdInfo qmoAdInfo);

    void onInterstitialAdPlayStart(QMOAdInfo qmoAdInfo);

    void onInterstitialAdPlayClicked(QMOAdInfo qmoAdInfo);

    void onInterstitialAdPlayEnd(QMOAdInfo qmoAdInfo);

    void onInterstitialAdClosed(QMOAdInfo qmoAdInfo);

    void onInterstitialAdPlayFailed(AdError error, QMOAdInfo qmoAdInfo);

}
