/*
 * Forwards interstitial ad events to the interstitialHandler of the owning InterstitialAdWrapper.
 * Play failures are the exception: the owner is first asked to show another ad with the same
 * parameters. The app's handler hears the failure only when no further ad is shown. Closing clears
 * the owner's currentAdapter before forwarding. Each forward is skipped while the handler is null.
 */
package ad.wrapper.new_;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOInterstitialHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;

/**
 * 代理类，代理插屏广告事件回调
 */
public class InterstitialHandlerProxy implements QMOInterstitialHandler {

    public final InterstitialAdWrapper owner;
    /**
     * Parameters of the show request this proxy was created for, replayed to showNext when
     * playback fails.
     */
    public final AdParamInfo adParamInfo;

    public InterstitialHandlerProxy(InterstitialAdWrapper owner, AdParamInfo adParamInfo) {
        this.owner = owner;
        this.adParamInfo = adParamInfo;
    }

    @Override
    public void onInterstitialAdClosed(QMOAdInfo adInfo) {
        // Cleared first so the wrapper stops referring to the closed ad, and any adapter set by
        // the handler during the callback survives.
        owner.currentAdapter = null;
        if (owner.interstitialHandler != null)
            owner.interstitialHandler.onInterstitialAdClosed(adInfo);
    }

    @Override
    public void onInterstitialAdLoadFailed(AdError adError, QMOAdInfo adInfo) {
        if (owner.interstitialHandler != null)
            owner.interstitialHandler.onInterstitialAdLoadFailed(adError, adInfo);
    }

    @Override
    public void onInterstitialAdLoaded(QMOAdInfo adInfo) {
        if (owner.interstitialHandler != null)
            owner.interstitialHandler.onInterstitialAdLoaded(adInfo);
    }

    @Override
    public void onInterstitialAdPlayClicked(QMOAdInfo adInfo) {
        if (owner.interstitialHandler != null)
            owner.interstitialHandler.onInterstitialAdPlayClicked(adInfo);
    }

    @Override
    public void onInterstitialAdPlayEnd(QMOAdInfo adInfo) {
        if (owner.interstitialHandler != null)
            owner.interstitialHandler.onInterstitialAdPlayEnd(adInfo);
    }

    @Override
    public void onInterstitialAdPlayFailed(AdError adError, QMOAdInfo adInfo) {

        // When showNext returns true another ad has taken over, and this failure is swallowed.
        // Only a false result lets the app's handler see the error together with the failed ad's
        // info.
        if (!owner.showNext(adParamInfo)) {
            if (owner.interstitialHandler != null)
                owner.interstitialHandler.onInterstitialAdPlayFailed(adError, adInfo);
        }
    }

    @Override
    public void onInterstitialAdPlayStart(QMOAdInfo adInfo) {
        if (owner.interstitialHandler != null)
            owner.interstitialHandler.onInterstitialAdPlayStart(adInfo);
    }
}
