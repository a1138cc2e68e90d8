/*
 * Passes each of the eight splash ad events unchanged to the listener of the owning SplashAdRule.
 * The listener is read at each call and the event is dropped while it is null. Unlike the banner,
 * express and interstitial proxies, it changes no state on its owner, so currentAdapter remains
 * set after close, skip or failure. A failed play is reported straight to the listener without
 * trying another list entry.
 */
package ad.wrapper.new_;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOSplashHandler;
import com.dalrorex.core.api.info.QMOAdInfo;

/**
 * 代理类，代理开屏广告事件回调
 */
public class SplashHandlerProxy implements QMOSplashHandler {

    /**
     * Rule whose listener receives every event; set once per showByInfoList call.
     */
    public final SplashAdRule owner;

    public SplashHandlerProxy(SplashAdRule owner) {
        this.owner = owner;
    }

    @Override
    public void onSplashAdClosed(QMOAdInfo qmoAdInfo) {
        if (owner.listener != null)
            owner.listener.onSplashAdClosed(qmoAdInfo);
    }

    @Override
    public void onSplashAdLoadFailed(AdError adError, QMOAdInfo qmoAdInfo) {
        if (owner.listener != null)
            owner.listener.onSplashAdLoadFailed(adError, qmoAdInfo);
    }

    @Override
    public void onSplashAdLoaded(QMOAdInfo qmoAdInfo) {
        if (owner.listener != null)
            owner.listener.onSplashAdLoaded(qmoAdInfo);
    }

    @Override
    public void onSplashAdPlayClicked(QMOAdInfo qmoAdInfo) {
        if (owner.listener != null)
            owner.listener.onSplashAdPlayClicked(qmoAdInfo);
    }

    @Override
    public void onSplashAdPlayEnd(QMOAdInfo qmoAdInfo) {
        if (owner.listener != null)
            owner.listener.onSplashAdPlayEnd(qmoAdInfo);
    }

    /**
     * Reported directly; the owner's remaining adInfoList entries are not tried from here.
     */
    @Override
    public void onSplashAdPlayFailed(AdError adError, QMOAdInfo qmoAdInfo) {
        if (owner.listener != null)
            owner.listener.onSplashAdPlayFailed(adError, qmoAdInfo);
    }

    @Override
    public void onSplashAdPlayStart(QMOAdInfo qmoAdInfo) {
        if (owner.listener != null)
            owner.listener.onSplashAdPlayStart(qmoAdInfo);
    }

    @Override
    public void onSplashAdSkip(QMOAdInfo qmoAdInfo) {
        if (owner.listener != null)
            owner.listener.onSplashAdSkip(qmoAdInfo);
    }
}
