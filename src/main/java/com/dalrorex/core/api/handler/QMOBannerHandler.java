/*
 * Banner ad lifecycle callbacks, each given the QMOAdInfo of the ad. Only load failure also
 * carries an AdError, as this set has no play-failure callback.
 */
package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.info.QMOAdInfo;

public interface QMOBannerHandler {

    void onBannerAdLoaded(QMOAdInfo qmoAdInfo);

    void onBannerAdLoadFailed(AdError error, QMOAdInfo qmoAdInfo);

    void onBannerAdPlayStart(QMOAdInfo qmoAdInfo);

    void onBannerAdPlayClicked(QMOAdInfo qmoAdInfo);

    void onBannerAdPlayEnd(QMOAdInfo qmoAdInfo);

    void onBannerAdClosed(QMOAdInfo qmoAdInfo);

}
