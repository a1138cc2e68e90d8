/*
 * Relays rewarded-video callbacks to the handler held by a RewardVideoAdRule, reading it on each
 * call and dropping the call when it is null. A play failure first asks the rule to showNext with
 * the original request params. The error reaches the handler only when showNext reports that no
 * entries are left. Load failures and all other callbacks are forwarded directly.
 */
package ad.wrapper.new_;

import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMORewardVideoHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;

public class RewardVideoHandlerProxy implements QMORewardVideoHandler {

    public final RewardVideoAdRule rewardAd;
    public final AdParamInfo adParamInfo;

    /**
     * The request params are kept so a play failure can retry the next entry with the same
     * request.
     */
    public RewardVideoHandlerProxy(RewardVideoAdRule rewardAd,AdParamInfo adParamInfo){
        this.rewardAd = rewardAd;
        this.adParamInfo = adParamInfo;
    }

    /**
     * 视频播放开始
     *
     * @param adInfo 广告参数
     */
    @Override
    public void onRewardedVideoAdPlayStart(QMOAdInfo adInfo) {
        // The handler is read from the rule on every call rather than stored here, so it reflects
        // the rule's field at the moment the callback fires.
        QMORewardVideoHandler handler = rewardAd.rewardHandler;
        if (handler != null) handler.onRewardedVideoAdPlayStart(adInfo);
    }

    /**
     * 视频播放完成
     *
     * @param adInfo 广告参数
     */
    @Override
    public void onRewardedVideoAdPlayEnd(QMOAdInfo adInfo) {
        QMORewardVideoHandler handler = rewardAd.rewardHandler;
        if (handler != null) handler.onRewardedVideoAdPlayEnd(adInfo);
    }

    /**
     * 广告播放点击
     *
     * @param adInfo 广告参数
     */
    @Override
    public void onRewardedVideoAdPlayClicked(QMOAdInfo adInfo) {
        QMORewardVideoHandler handler = rewardAd.rewardHandler;
        if (handler != null) handler.onRewardedVideoAdPlayClicked(adInfo);
    }

    /**
     * 广告关闭
     *
     * @param adInfo 广告参数
     */
    @Override
    public void onRewardedVideoAdClosed(QMOAdInfo adInfo) {
        QMORewardVideoHandler handler = rewardAd.rewardHandler;
        if (handler != null) handler.onRewardedVideoAdClosed(adInfo);
    }

    /**
     * 广告播放失败,先尝试播放下一个,没有下一个时才回调
     *
     * @param adError 错误码
     * @param adInfo  广告参数
     */
    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, QMOAdInfo adInfo) {
        // When another entry starts, the error is not passed on. For example, with entries A and
        // B, A's failure shows B silently; if B then fails, showNext returns false and the caller
        // gets B's error.
        if(!rewardAd.showNext(adParamInfo)){
            QMORewardVideoHandler handler = rewardAd.rewardHandler;
            if (handler != null) handler.onRewardedVideoAdPlayFailed(adError, adInfo);
        }
    }

    /**
     * 获得奖励
     *
     * @param adInfo 广告参数
     */
    @Override
    public void onReward(QMOAdInfo adInfo) {
        QMORewardVideoHandler handler = rewardAd.rewardHandler;
        if (handler != null) handler.onReward(adInfo);
    }

    /**
     * 广告加载完成
     *
     * @param adInfo 广告参数
     */
    @Override
    public void onRewardedVideoAdLoaded(QMOAdInfo adInfo) {
        QMORewardVideoHandler handler = rewardAd.rewardHandler;
        if (handler != null) handler.onRewardedVideoAdLoaded(adInfo);
    }

    /**
     * 广告加载失败
     *
     * @param adError 错误码
     * @param adInfo  广告参数
     */
    @Override
    public void onRewardedVideoAdLoadFailed(AdError adError, QMOAdInfo adInfo) {
        // Load failures are not retried through showNext; they go straight to the handler.
        QMORewardVideoHandler handler = rewardAd.rewardHandler;
        if (handler != null) handler.onRewardedVideoAdLoadFailed(adError, adInfo);
    }

}
