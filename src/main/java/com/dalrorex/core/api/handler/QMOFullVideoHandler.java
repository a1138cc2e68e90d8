/*
 * Full-screen video ad lifecycle callbacks. Compared with the banner set, it adds play failure and
 * skip, and both failure callbacks pass an AdError along with the QMOAdInfo.
 */
package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.info.QMOAdInfo;

public interface QMOFullVideoHandler {

    void onFullVideoAdLoaded(QMOAdInfo qmoAdInfo);

    void onFullVideoAdLoadFailed(AdError error, QMOAdInfo qmoAdInfo);

    void onFullVideoAdPlayStart(QMOAdInfo qmoAdInfo);

    void onFullVideoAdPlayClicked(QMOAdInfo qmoAdInfo);

    void onFullVideoAdPlayEnd(QMOAdInfo qmoAdInfo);

    void onFullVideoAdPlayFailed(AdError error, QMOAdInfo qmoAdInfo);

    /**
     * Skipping has its own callback, separate from play end and from closing.
     */
    void onFullVideoAdSkip(QMOAdInfo qmoAdInfo);

    void onFullVideoAdClosed(QMOAdInfo qmoAdInfo);

}
