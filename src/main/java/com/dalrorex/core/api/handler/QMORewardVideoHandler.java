/*
 * Rewarded video ad lifecycle callbacks. Besides load, start, click, end, failure and close, it
 * has a dedicated reward callback, and both failure callbacks carry an AdError.
 */
package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.info.QMOAdInfo;

public interface QMORewardVideoHandler {

    void onRewardedVideoAdLoaded(QMOAdInfo adInfo);

    void onRewardedVideoAdLoadFailed(AdError error, QMOAdInfo adInfo);

    void onRewardedVideoAdPlayStart(QMOAdInfo adInfo);

    void onRewardedVideoAdPlayClicked(QMOAdInfo adInfo);

    /**
     * The only callback that signals a reward; it is separate from play end and from closing.
     */
    void onReward(QMOAdInfo adInfo);

    void onRewardedVideoAdPlayEnd(QMOAdInfo adInfo);

    void onRewardedVideoAdPlayFailed(AdError error, QMOAdInfo adInfo);

    void onRewardedVideoAdClosed(QMOAdInfo adInfo);

}
