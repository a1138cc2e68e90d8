/*
 * Forwards each banner ad event from the SDK to the bannerHandler of the owning BannerAdWrapper.
 * The handler is read from the owner at each callback, so a handler set after this proxy was built
 * still receives later events. Every forward is skipped while that handler is null. Closing also
 * clears the owner's currentAdapter.
 */
package ad.wrapper.new_;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOBannerHandler;
import com.dalrorex.core.api.info.QMOAdInfo;

/**
 * 代理类，代理横幅广告事件回调
 */
public class BannerHandlerProxy implements QMOBannerHandler {

    /**
     * Wrapper whose bannerHandler is read and whose currentAdapter is cleared; fixed at
     * construction.
     */
    public final BannerAdWrapper owner;

    public BannerHandlerProxy(BannerAdWrapper owner) {
        this.owner = owner;
    }


    @Override
    public void onBannerAdClosed(QMOAdInfo adInfo) {
        // Cleared before the handler runs, so any adapter the handler assigns during this callback
        // is not wiped afterwards.
        owner.currentAdapter = null;
        if (owner.bannerHandler != null)
            owner.bannerHandler.onBannerAdClosed(adInfo);
    }

    @Override
    public void onBannerAdLoadFailed(AdError adError, QMOAdInfo adInfo) {
        if (owner.bannerHandler != null)
            owner.bannerHandler.onBannerAdLoadFailed(adError, adInfo);
    }

    @Override
    public void onBannerAdLoaded(QMOAdInfo adInfo) {
        if (owner.bannerHandler != null)
            owner.bannerHandler.onBannerAdLoaded(adInfo);
    }

    @Override
    public void onBannerAdPlayClicked(QMOAdInfo adInfo) {
        if (owner.bannerHandler != null)
            owner.bannerHandler.onBannerAdPlayClicked(adInfo);
    }

    @Override
    public void onBannerAdPlayEnd(QMOAdInfo adInfo) {
        if (owner.bannerHandler != null)
            owner.bannerHandler.onBannerAdPlayEnd(adInfo);
    }

    @Override
    public void onBannerAdPlayStart(QMOAdInfo adInfo) {
        if (owner.bannerHandler != null)
            owner.bannerHandler.onBannerAdPlayStart(adInfo);
    }

}
