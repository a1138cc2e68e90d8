/*
 * Forwards each express (template) ad event to the expressHandler of the owning ExpressAdRule. The
 * handler is looked up at every callback, so it can be set or replaced after the proxy exists.
 * Events are dropped while that handler is null. A close event first clears the owner's
 * currentAdapter so the rule no longer points at the closed ad.
 */
package ad.wrapper.new_;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOExpressHandler;
import com.dalrorex.core.api.info.QMOAdInfo;

/**
 * 代理类，代理模板广告事件回调
 */
public class ExpressHandlerProxy implements QMOExpressHandler {

    /**
     * Rule whose expressHandler receives the events and whose currentAdapter is reset on close;
     * never reassigned.
     */
    public final ExpressAdRule owner;

    public ExpressHandlerProxy(ExpressAdRule owner) {
        this.owner = owner;
    }


    @Override
    public void onExpressAdClosed(QMOAdInfo adInfo) {
        // Reset before forwarding, so any adapter the handler selects inside its own close
        // callback stays in place.
        owner.currentAdapter = null;
        if (owner.expressHandler != null)
            owner.expressHandler.onExpressAdClosed(adInfo);
    }

    @Override
    public void onExpressAdLoadFailed(AdError adError, QMOAdInfo adInfo) {
        if (owner.expressHandler != null)
            owner.expressHandler.onExpressAdLoadFailed(adError, adInfo);
    }

    @Override
    public void onExpressAdLoaded(QMOAdInfo adInfo) {
        if (owner.expressHandler != null)
            owner.expressHandler.onExpressAdLoaded(adInfo);
    }

    @Override
    public void onExpressAdPlayClicked(QMOAdInfo adInfo) {
        if (owner.expressHandler != null)
            owner.expressHandler.onExpressAdPlayClicked(adInfo);
    }

    @Override
    public void onExpressAdPlayEnd(QMOAdInfo adInfo) {
        if (owner.expressHandler != null)
            owner.expressHandler.onExpressAdPlayEnd(adInfo);
    }

    @Override
    public void onExpressAdPlayStart(QMOAdInfo adInfo) {
        if (owner.expressHandler != null)
            owner.expressHandler.onExpressAdPlayStart(adInfo);
    }
}
