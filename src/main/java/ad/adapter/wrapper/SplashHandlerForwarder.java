/*
 * Relays every splash ad event from a delegate to the listener currently stored on its
 * SplashAdAdapter, logging the event name under that wrapper's tag first. It keeps only a
 * reference to the wrapper and reads adapter.listener on each call. This lets the wrapper switch
 * or clear its listener after the forwarder is installed. Events that arrive while the listener is
 * null are logged and then dropped.
 */
package ad.adapter.wrapper;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOSplashHandler;
import com.dalrorex.core.api.info.QMOAdInfo;
import com.dalrorex.core.api.utils.LogUtils;

public class SplashHandlerForwarder implements QMOSplashHandler {

    /**
     * Must be non-null, because each callback dereferences it for both the tag and the listener.
     */
    public final SplashAdAdapter adapter;

    public SplashHandlerForwarder(SplashAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSplashAdClosed(QMOAdInfo adInfo) {
        LogUtils.i(adapter.TAG, "onSplashAdClosed-> ");
        // Copied to a local so the null test and the call see the same reference even if the
        // wrapper's field changes in between.
        QMOSplashHandler target = adapter.listener;
        if (target != null) {
            target.onSplashAdClosed(adInfo);
        }
    }

    @Override
    public void onSplashAdLoadFailed(AdError error, QMOAdInfo adInfo) {
        // Only the event name is logged; the AdError is passed through unchanged to the listener.
        LogUtils.i(adapter.TAG, "onSplashAdLoadFailed-> ");
        QMOSplashHandler target = adapter.listener;
        if (target != null) {
            target.onSplashAdLoadFailed(error, adInfo);
        }
    }

    @Override
    public void onSplashAdLoaded(QMOAdInfo adInfo) {
        LogUtils.i(adapter.TAG, "onSplashAdLoaded-> ");
        QMOSplashHandler target = adapter.listener;
        if (target != null) {
            target.onSplashAdLoaded(adInfo);
        }
    }

    @Override
    public void onSplashAdPlayClicked(QMOAdInfo adInfo) {
        LogUtils.i(adapter.TAG, "onSplashAdPlayClicked-> ");
        QMOSplashHandler target = adapter.listener;
        if (target != null) {
            target.onSplashAdPlayClicked(adInfo);
        }
    }

    @Override
    public void onSplashAdPlayEnd(QMOAdInfo adInfo) {
        LogUtils.i(adapter.TAG, "onSplashAdPlayEnd-> ");
        QMOSplashHandler target = adapter.listener;
        if (target != null) {
            target.onSplashAdPlayEnd(adInfo);
        }
    }

    @Override
    public void onSplashAdPlayFailed(AdError error, QMOAdInfo adInfo) {
        LogUtils.i(adapter.TAG, "onSplashAdPlayFailed-> ");
        QMOSplashHandler target = adapter.listener;
        if (target != null) {
            target.onSplashAdPlayFailed(error, adInfo);
        }
    }

    @Override
    public void onSplashAdPlayStart(QMOAdInfo adInfo) {
        LogUtils.i(adapter.TAG, "onSplashAdPlayStart-> ");
        QMOSplashHandler target = adapter.listener;
        if (target != null) {
            target.onSplashAdPlayStart(adInfo);
        }
    }

    @Override
    public void onSplashAdSkip(QMOAdInfo adInfo) {
        // Skip is forwarded as its own event; this forwarder does not also report it as a close.
        LogUtils.i(adapter.TAG, "onSplashAdSkip-> ");
        QMOSplashHandler target = adapter.listener;
        if (target != null) {
            target.onSplashAdSkip(adInfo);
        }
    }
}
