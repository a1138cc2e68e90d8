/*
 * Splash ad lifecycle callbacks, each given the QMOAdInfo of the ad. It covers load, start, click,
 * end, skip and close, with an AdError on both load failure and play failure.
 */
package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.info.QMOAdInfo;

public interface QMOSplashHandler {

    void onSplashAdLoaded(QMOAdInfo adInfo);

    void onSplashAdLoadFailed(AdError error, QMOAdInfo adInfo);

    void onSplashAdPlayStart(QMOAdInfo adInfo);

    void onSplashAdPlayClicked(QMOAdInfo adInfo);

    void onSplashAdPlayEnd(QMOAdInfo adInfo);

    void onSplashAdSkip(QMOAdInfo adInfo);

    void onSplashAdPlayFailed(AdError error, QMOAdInfo adInfo);

    void onSplashAdClosed(QMOAdInfo adInfo);

}
