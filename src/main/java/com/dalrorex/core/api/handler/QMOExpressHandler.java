/*
 * Express ad lifecycle callbacks, each given the QMOAdInfo of the ad. As with banners, only load
 * failure carries an AdError and there is no play-failure callback.
 */
package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.info.QMOAdInfo;

public interface QMOExpressHandler {

    void onExpressAdLoaded(QMOAdInfo qmoAdInfo);

    void onExpressAdLoadFailed(AdError error, QMOAdInfo qmoAdInfo);

    void onExpressAdPlayStart(QMOAdInfo qmoAdInfo);

    void onExpressAdPlayClicked(QMOAdInfo qmoAdInfo);

    void onExpressAdPlayEnd(QMOAdInfo qmoAdInfo);

    void onExpressAdClosed(QMOAdInfo qmoAdInfo);

}
