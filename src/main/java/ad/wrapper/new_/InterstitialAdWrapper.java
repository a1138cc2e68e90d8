/*
 * Chooses interstitial adapters from an asynchronously loaded ad config and shows them as a
 * waterfall. load and show first look for the request's channel and code pair in the interstitial
 * list. A match makes that entry the only candidate; otherwise load uses the first entry and show
 * uses the whole list. showByInfoList resets the index and calls showNext. showNext shows the
 * entry at currentIndex, advances the index and hands callbacks to an InterstitialHandlerProxy
 * carrying this wrapper and the request. showNext returns false once the list is exhausted, so a
 * failure callback can tell whether another entry remains.
 */
package ad.wrapper.new_;

import app.ad.AdManager;
import ad.adapter.wrapper.InterstitialAdapterAd;

import com.dalrorex.core.api.DALROREX;
import com.dalrorex.core.api.ad.QMOInterstitialAd;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterInterstitialAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.bean.UMSConfigBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOInterstitialHandler;
import com.dalrorex.core.api.handler.UMSConfigLoadHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;
import com.dalrorex.core.api.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdWrapper extends QMOInterstitialAd {
    public static final String logTag = GlobalDefine.TAG_FRONT + "InterstitialAdRule";

    /**
     * 信息数组
     */
    public List<UMSAdInfoBean> adInfoList;

    /**
     * 当前执行进度
     */
    public int currentIndex;

    /**
     * 当前指定 adapter
     */
    public InterstitialAdapterAd currentAdapter;

    /**
     * The caller's handler, overwritten by every load or show call.
     */
    public QMOInterstitialHandler interstitialHandler;

    /**
     * 根据参数请求 插屏广告
     */
    @Override
    public void load(AdParamInfo adParamInfo, QMOInterstitialHandler interstitialHandler) {
        LogUtils.i(logTag, "load:" + adParamInfo.toJsonString());
        this.interstitialHandler = interstitialHandler;
        // Work runs in the onSuccess callback, so nothing below happens unless the config loads,
        // and it happens after load returns.
        DALROREX.UMSConfig.getConfig(new UMSConfigLoadHandler() {
            @Override
            public void onSuccess(UMSConfigBean UMSConfigBean) {
                UMSAdInfoBean configInfo = UMSAdInfoBean.create(adParamInfo.channel, adParamInfo.code);
                //配置中是否包含当前参数
                if (AdManager.getInstance().containsAdBean(UMSConfigBean.getInterstitialAds(), configInfo)) {
                    InterstitialAdapterAd interstitialAdapterAd = (InterstitialAdapterAd) AdManager.getInstance().getInterstitialAd(configInfo);
                    // The proxy also carries adParamInfo, so any later step driven by a callback
                    // can reuse the same request.
                    interstitialAdapterAd.load(adParamInfo, new InterstitialHandlerProxy(InterstitialAdWrapper.this, adParamInfo));
                } else {
                    //没有则使用最上级
                    List<UMSAdInfoBean> interstitialAds = UMSConfigBean.getInterstitialAds();
                    if (interstitialAds == null || interstitialAds.size() <= 0) {
                        return;
                    }
                    // Fallback is the top entry; for a config of [A, B] and an unconfigured
                    // request, only A is loaded.
                    UMSAdInfoBean infoBean = interstitialAds.get(0);
                    InterstitialAdapterAd interstitialAdapterAd = (InterstitialAdapterAd) AdManager.getInstance().getInterstitialAd(infoBean);
                    interstitialAdapterAd.load(adParamInfo, new InterstitialHandlerProxy(InterstitialAdWrapper.this, adParamInfo));
                }
            }
        });
    }


    /**
     * 根据参数显示 插屏广告
     */
    @Override
    public void show(AdParamInfo adParamInfo, QMOInterstitialHandler interstitialHandler) {
        LogUtils.i(logTag, "show:" + adParamInfo.toJsonString());
        this.interstitialHandler = interstitialHandler;
        DALROREX.UMSConfig.getConfig(new UMSConfigLoadHandler() {
            @Override
            public void onSuccess(UMSConfigBean UMSConfigBean) {
                UMSAdInfoBean configInfo = UMSAdInfoBean.create(adParamInfo.channel, adParamInfo.code);
                //配置中是否包含当前参数
                if (AdManager.getInstance().containsAdBean(UMSConfigBean.getInterstitialAds(), configInfo)) {
                    //包含则只使用单独的配置
                    List<UMSAdInfoBean> infoList = new ArrayList<>();
                    infoList.add(configInfo);
                    // A single-entry list means one failure ends the waterfall, since showNext
                    // finds no second entry.
                    showByInfoList(InterstitialAdWrapper.this, infoList, adParamInfo);
                } else {
                    //没有则使用全部配置
                    List<UMSAdInfoBean> interstitialAds = UMSConfigBean.getInterstitialAds();
                    if (interstitialAds == null || interstitialAds.size() <= 0) {
                        return;
                    }
                    // For a configured list [A, B, C], A is shown first; B and C are reached only
                    // through further showNext calls.
                    showByInfoList(InterstitialAdWrapper.this, interstitialAds, adParamInfo);
                }
            }
        });
    }

    /**
     * 获取广告 加载状态
     *
     * @return 状态枚举
     */
    @Override
    public LoadState getLoadState() {
        //如果有当前 adapter 直接返回当前 adapter 加载状态
        if (currentAdapter != null) {
            // After a show, the adapter picked by showNext decides the state.
            return currentAdapter.getLoadState();
        }
        if (adInfoList == null) {
            return LoadState.UnLoad;
        }

        // Without a current adapter, the first configured entry stands in for the whole list.
        UMSAdInfoBean info = adInfoList.get(0);
        if (info == null) {
            LogUtils.i(logTag, "isAdReady->info不存在:");
            return LoadState.UnLoad;
        }
        InterstitialAdapterAd interstitialAdapterAd = (InterstitialAdapterAd) AdManager.getInstance().getInterstitialAd(info);
        return interstitialAdapterAd.getLoadState();
    }

    /**
     * 获取广告 播放状态
     *
     * @return 状态枚举
     */
    @Override
    public PlayState getPlayState() {
        //获取当前 adapter 返回结果
        if (currentAdapter == null) {
            LogUtils.i(logTag, "getPlayState->当前无选中Adapter:");
            return PlayState.UnPlay;
        } else {
            if (currentAdapter.adapter == null) {
                // InterstitialAdapterAd's tag is static, so the class, not the instance, is used
                // for these log lines.
                LogUtils.i(InterstitialAdapterAd.tag, "isAdReady->该adapter未创建:" + currentAdapter.adInfo.toString());
                return PlayState.UnPlay;
            }
            LogUtils.i(InterstitialAdapterAd.tag, "isAdReady->adapter.getLoadState():" + currentAdapter.adapter.getLoadState());
            return currentAdapter.adapter.getPlayState();
        }
    }

    /**
     * 广告是否已经准备好
     *
     * @return 是否准备好
     */
    @Override
    public boolean isAdReady() {
        // Readiness ignores currentAdapter and always checks the first entry of the stored list;
        // it is false before any show stored one.
        if (adInfoList == null) {
            return false;
        }

        UMSAdInfoBean info = adInfoList.get(0);
        if (info == null) {
            LogUtils.i(logTag, "isAdReady->info不存在:");
            return false;
        }
        boolean result;
        InterstitialAdapterAd interstitialAdapterAd = (InterstitialAdapterAd) AdManager.getInstance().getInterstitialAd(info);
        if (interstitialAdapterAd.adapter == null) {
            LogUtils.i(InterstitialAdapterAd.tag, "isAdReady->该adapter未创建:" + interstitialAdapterAd.adInfo.toString());
            result = false;
        } else {
            LogUtils.i(InterstitialAdapterAd.tag, "isAdReady->adapter.getLoadState():" + interstitialAdapterAd.adapter.getLoadState());
            // Ready only when the load state equals Loaded; every other state, including a load in
            // progress, gives false.
            result = interstitialAdapterAd.adapter.getLoadState().equals(LoadState.Loaded);
        }
        return result;
    }

    /**
     * Starts a waterfall over list. A non-empty list is required, and the list is stored by
     * reference.
     */
    public static void showByInfoList(InterstitialAdWrapper interstitialAdWrapper, List<UMSAdInfoBean> list, AdParamInfo adParamInfo) {
        if (list.size() < 1) {
            LogUtils.e(logTag, "showByInfoList->播放失败,配置参数错误");
            return;
        }
        interstitialAdWrapper.adInfoList = list;
        // The index is reset so that a repeated show starts again from the top of the list.
        interstitialAdWrapper.currentIndex = 0;
        interstitialAdWrapper.showNext(adParamInfo);
    }

    /**
     * 按顺序播放下一个配置的广告
     *
     * @return 是否还有可播放的配置
     */
    public final boolean showNext(AdParamInfo adParamInfo) {
        // Ends the waterfall when there is no list or the index has passed the end. For example,
        // with 2 entries and currentIndex at 2 it returns false and clears currentAdapter.
        if (adInfoList == null || currentIndex >= adInfoList.size()) {
            LogUtils.i(logTag, "showByInfoList->瀑布流播放完毕");
            currentAdapter = null;
            return false;
        }
        UMSAdInfoBean currentInfo = adInfoList.get(currentIndex);
        // currentAdapter is set before the show, so state queries during playback see the entry
        // being tried.
        currentAdapter = (InterstitialAdapterAd) AdManager.getInstance().getInterstitialAd(currentInfo);
        // The index advances before the show or the failure call below. A reentrant showNext from
        // a callback therefore reads the following entry, not this one again.
        currentIndex++;
        InterstitialHandlerProxy listener = new InterstitialHandlerProxy(this, adParamInfo);
        BaseAdapterInterstitialAd adapter = currentAdapter.adapter;
        // A missing adapter fails as a play would: the listener tries the next entry and tells
        // the caller once none is left.
        if (adapter == null) {
            LogUtils.i(InterstitialAdapterAd.tag, "show->该adapter未创建 channel:" + currentAdapter.adInfo.toString());
            // A minimal info object with only the configured code as its id, so the failure
            // callback can name the entry that was skipped.
            QMOAdInfo adInfo = new QMOAdInfo();
            adInfo.id = currentInfo.getCode();
            listener.onInterstitialAdPlayFailed(new AdError("", "该adapter未创建", "", ""), adInfo);
        } else {
            adapter.setAdListener(listener);
            currentAdapter.adapter.show(adParamInfo);
        }
        // true means an entry was consumed, whether it was shown or failed at once because its
        // adapter was missing.
        return true;
    }
}
