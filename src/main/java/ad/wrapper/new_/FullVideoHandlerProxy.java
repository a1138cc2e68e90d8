/*
 * A listener placed on each inner full-video adapter that relays every event to the owning rule's
 * current fullVideoHandler, and does nothing when that handler is null. Play failures are the one
 * case handled differently: the owner is first asked to play its next entry, and the failure is
 * passed on only once playNextAdapter reports the list is used up. The stored AdParamInfo is
 * reused, so every entry in the waterfall is shown with the caller's original parameters.
 */
package ad.wrapper.new_;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOFullVideoHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;

public class FullVideoHandlerProxy implements QMOFullVideoHandler {
    /**
     * The rule whose handler and waterfall state this proxy reads and advances.
     */
    public final FullVideoAdRule owner;
    public final AdParamInfo info;

    public FullVideoHandlerProxy(FullVideoAdRule fullVideoAdRule, AdParamInfo adParamInfo) {
        this.owner = fullVideoAdRule;
        this.info = adParamInfo;
    }


    @Override
    public void onFullVideoAdClosed(QMOAdInfo qmoAdInfo) {
        if (owner.fullVideoHandler!=null) owner.fullVideoHandler.onFullVideoAdClosed(qmoAdInfo);
    }

    @Override
    public void onFullVideoAdLoadFailed(AdError adError, QMOAdInfo qmoAdInfo) {
        if (owner.fullVideoHandler!=null) owner.fullVideoHandler.onFullVideoAdLoadFailed(adError, qmoAdInfo);
    }

    @Override
    public void onFullVideoAdLoaded(QMOAdInfo qmoAdInfo) {
        if (owner.fullVideoHandler!=null) owner.fullVideoHandler.onFullVideoAdLoaded(qmoAdInfo);
    }

    @Override
    public void onFullVideoAdPlayClicked(QMOAdInfo qmoAdInfo) {
        if (owner.fullVideoHandler!=null) owner.fullVideoHandler.onFullVideoAdPlayClicked(qmoAdInfo);
    }

    @Override
    public void onFullVideoAdPlayEnd(QMOAdInfo qmoAdInfo) {
        if (owner.fullVideoHandler!=null) owner.fullVideoHandler.onFullVideoAdPlayEnd(qmoAdInfo);
    }

    @Override
    public void onFullVideoAdPlayFailed(AdError adError, QMOAdInfo qmoAdInfo) {
        //播放最后一位才回调失败
        if (!owner.playNextAdapter(info)) {
            if (owner.fullVideoHandler!=null) owner.fullVideoHandler.onFullVideoAdPlayFailed(adError, qmoAdInfo);
        }
    }

    @Override
    public void onFullVideoAdPlayStart(QMOAdInfo qmoAdInfo) {
        if (owner.fullVideoHandler!=null) owner.fullVideoHandler.onFullVideoAdPlayStart(qmoAdInfo);
    }

    @Override
    public void onFullVideoAdSkip(QMOAdInfo qmoAdInfo) {
        if (owner.fullVideoHandler!=null) owner.fullVideoHandler.onFullVideoAdSkip(qmoAdInfo);
    }
}
