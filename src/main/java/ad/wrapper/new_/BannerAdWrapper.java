/*
 * Routes banner load, show and close requests to per-channel adapters chosen from an
 * asynchronously loaded ad config. For load and show, if the request's channel and code pair is in
 * the config's banner list, only that entry is used. Otherwise load uses the first entry and show
 * uses the whole list. showByInfoList stores the chosen list in adInfoList, shows its first entry
 * in parentViewGroup and records that entry as currentAdapter, which close, getLoadState and
 * getPlayState then read. Adapter callbacks go to a BannerHandlerProxy built over this wrapper.
 */
package ad.wrapper.new_;

import android.view.ViewGroup;

import app.ad.AdManager;
import ad.adapter.wrapper.BannerAdapterAd;

import com.dalrorex.core.api.DALROREX;
import com.dalrorex.core.api.ad.QMOBannerAd;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterBannerAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.bean.UMSConfigBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.handler.QMOBannerHandler;
import com.dalrorex.core.api.handler.UMSConfigLoadHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerAdWrapper extends QMOBannerAd {
    /**
     * Prefix for wrapper-level log lines; adapter-level lines use the adapter's own tag instead.
     */
    public static final String logTag = GlobalDefine.TAG_FRONT + "BannerAdRule";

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
    public BannerAdapterAd currentAdapter;


    /**
     * Holds the caller's handler. It is overwritten by every load or show call, so the most recent
     * caller's handler is the one kept.
     */
    public QMOBannerHandler bannerHandler;


    /**
     * 容器
     */
    public ViewGroup parentViewGroup;

    /**
     * The default container comes from AdManager's banner group at construction time;
     * setParentViewGroup can replace it before a show.
     */
    public BannerAdWrapper() {
        super();
        parentViewGroup = AdManager.getInstance().getBannerGroup();
    }

    /**
     * 根据参数请求 横幅广告
     */
    @Override
    public void load(AdParamInfo adParamInfo, QMOBannerHandler bannerHandler) {
        LogUtils.i(logTag, "load:" + adParamInfo.toJsonString());
        this.bannerHandler = bannerHandler;
        // The config arrives through a callback, so the adapter work happens later, not before
        // load returns. Only onSuccess is handled here, so nothing below runs unless the config
        // loads.
        DALROREX.UMSConfig.getConfig(new UMSConfigLoadHandler() {
            @Override
            public void onSuccess(UMSConfigBean UMSConfigBean) {
                // Builds a lookup key from the request's channel and code so it can be matched
                // against the configured banner entries.
                UMSAdInfoBean configInfo = UMSAdInfoBean.create(adParamInfo.channel, adParamInfo.code);
                //配置中是否包含当前参数
                if (AdManager.getInstance().containsAdBean(UMSConfigBean.getBannerAds(), configInfo)) {
                    // The requested pair is configured, so that exact adapter is loaded and
                    // nothing else.
                    BannerAdapterAd bannerAdapterAd = (BannerAdapterAd) AdManager.getInstance().getBannerAd(configInfo);
                    bannerAdapterAd.load(adParamInfo, new BannerHandlerProxy(BannerAdWrapper.this));
                } else {
                    //没有则使用最上级
                    List<UMSAdInfoBean> bannerAds = UMSConfigBean.getBannerAds();
                    // With a null or empty banner list the method returns silently, and the
                    // caller's handler gets no callback from this path.
                    if (bannerAds == null || bannerAds.size() <= 0) {
                        return;
                    }
                    // Fallback is the top entry. For example, with a config of [A, B] and an
                    // unconfigured request, only A is loaded.
                    UMSAdInfoBean infoBean = bannerAds.get(0);
                    BannerAdapterAd bannerAdapterAd = (BannerAdapterAd) AdManager.getInstance().getBannerAd(infoBean);
                    bannerAdapterAd.load(adParamInfo, new BannerHandlerProxy(BannerAdWrapper.this));
                }
            }
        });
    }


    /**
     * 根据参数显示 横幅广告
     */
    @Override
    public void show(AdParamInfo adParamInfo, QMOBannerHandler bannerHandler) {
        LogUtils.i(logTag, "show:" + adParamInfo.toJsonString());
        this.bannerHandler = bannerHandler;
        DALROREX.UMSConfig.getConfig(new UMSConfigLoadHandler() {
            @Override
            public void onSuccess(UMSConfigBean UMSConfigBean) {
                UMSAdInfoBean configInfo = UMSAdInfoBean.create(adParamInfo.channel, adParamInfo.code);
                //配置中是否包含当前参数
                if (AdManager.getInstance().containsAdBean(UMSConfigBean.getBannerAds(), configInfo)) {
                    //包含则只使用单独的配置
                    List<UMSAdInfoBean> infoList = new ArrayList<>();
                    // The single-entry list holds only the key built from the request, so the show
                    // tries just that adapter.
                    infoList.add(configInfo);
                    showByInfoList(BannerAdWrapper.this, infoList, adParamInfo);
                } else {
                    //没有则使用全部配置
                    List<UMSAdInfoBean> bannerAds = UMSConfigBean.getBannerAds();
                    if (bannerAds == null || bannerAds.size() <= 0) {
                        return;
                    }
                    // The whole configured list is passed on, but showByInfoList shows only its
                    // first entry.
                    showByInfoList(BannerAdWrapper.this, bannerAds, adParamInfo);
                }
            }
        });
    }

    /**
     * 关闭广告
     *
     * @param adParamInfo 请求参数
     */
    @Override
    public void close(AdParamInfo adParamInfo) {
        //获取当前 adapter 执行 close 操作
        if (currentAdapter != null) {
            LogUtils.i(currentAdapter.tag, "close->");
            // The wrapper-level adapter may exist while its underlying SDK adapter has not been
            // created; in that case only a log line is written.
            BaseAdapterBannerAd adapter = currentAdapter.adapter;
            if (adapter == null) {
                LogUtils.i(currentAdapter.tag, "setCustomGroup->该adapter未创建:" + currentAdapter.adInfo.toString());
            } else {
                adapter.close(adParamInfo);
            }
        }
        // Clears AdManager's shared banner group even when no adapter is current, so the container
        // is emptied after any close.
        AdManager.getInstance().bannerGroup.removeAllViews();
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
            // Once a show has picked an adapter, its state takes precedence over the config list.
            return currentAdapter.getLoadState();
        }
        // Before any show, adInfoList is null, so the state is UnLoad.
        if (adInfoList == null) {
            return LoadState.UnLoad;
        }

        // With no current adapter, the state is taken from the first entry of the stored list.
        UMSAdInfoBean info = adInfoList.get(0);
        if (info == null) {
            LogUtils.i(logTag, "isAdReady->info不存在:");
            return LoadState.UnLoad;
        }
        return AdManager.getInstance().getBannerAd(info).getLoadState();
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
            // Nothing has been shown yet, so there is nothing playing.
            LogUtils.i(logTag, "getPlayState->当前无选中adapte:");
            return PlayState.UnPlay;
        } else {
            if (currentAdapter.adapter == null) {
                LogUtils.i(currentAdapter.tag, "isAdReady->该adapter未创建:" + currentAdapter.adInfo.toString());
                return PlayState.UnPlay;
            }
            // Logs the load state for diagnosis, but the value returned is the play state.
            LogUtils.i(currentAdapter.tag, "isAdReady->adapter.getLoadState():" + currentAdapter.adapter.getLoadState());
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
        // Readiness ignores currentAdapter and always asks the first entry of the stored list; it
        // is false before any show has stored a list.
        if (adInfoList == null) {
            return false;
        }

        UMSAdInfoBean info = adInfoList.get(0);
        if (info == null) {
            LogUtils.i(logTag, "isAdReady->info不存在:");
            return false;
        }
        return AdManager.getInstance().getBannerAd(info).isAdReady();
    }


    /**
     * 设置容器
     *
     * @param viewGroup 广告容器
     */
    @Override
    public void setParentViewGroup(ViewGroup viewGroup) {
        // Affects only later showByInfoList calls, which pass this container to the chosen
        // adapter; an adapter already showing keeps its container.
        this.parentViewGroup = viewGroup;
    }

    /**
     * Shows the first entry of list. It records the list, the index and the chosen adapter on the
     * wrapper so that the state queries can find them.
     */
    public static void showByInfoList(BannerAdWrapper bannerAdWrapper, List<UMSAdInfoBean> list, AdParamInfo adParamInfo) {
        if (list.size() < 1) {
            LogUtils.e(logTag, "showByInfoList->播放失败,配置参数错误");
            return;
        }
        // Assigns the caller's list reference itself, so later changes to that list are seen
        // through adInfoList.
        bannerAdWrapper.adInfoList = list;
        bannerAdWrapper.currentIndex = 0;
        if (list.size() <= 0) {
            LogUtils.i(logTag, "showByInfoList->瀑布流播放完毕");
            bannerAdWrapper.currentAdapter = null;
            return;
        }
        // currentIndex was just reset to 0, so this is always the list's first entry.
        UMSAdInfoBean currentInfo = bannerAdWrapper.adInfoList.get(bannerAdWrapper.currentIndex);
        BannerAdapterAd bannerAdapterAd = (BannerAdapterAd) AdManager.getInstance().getBannerAd(currentInfo);
        ViewGroup viewGroup = bannerAdWrapper.parentViewGroup;
        // The container is pushed to the underlying adapter when it exists and is always stored on
        // the wrapper adapter, which is then checked before the show.
        BaseAdapterBannerAd adapter = bannerAdapterAd.adapter;
        if (adapter != null) {
            adapter.setParentViewGroup(viewGroup);
        }
        bannerAdapterAd.parentGroup = viewGroup;
        // currentIndex ends at 1 after the first entry is shown.
        bannerAdWrapper.currentIndex++;
        BannerHandlerProxy listener = new BannerHandlerProxy(bannerAdWrapper);
        BaseAdapterBannerAd showAdapter = bannerAdapterAd.adapter;
        // A missing underlying adapter is only logged; no failure callback reaches the caller's
        // handler from here.
        if (showAdapter == null) {
            LogUtils.e(bannerAdapterAd.tag, "show->该adapter未创建 channel:" + bannerAdapterAd.adInfo.toString());
        } else {
            showAdapter.setAdListener(listener);
            if (bannerAdapterAd.parentGroup == null) {
                LogUtils.e(bannerAdapterAd.tag, "show->父容器未设置:" + bannerAdapterAd.adInfo.toString());
            } else {
                bannerAdapterAd.adapter.show(adParamInfo);
            }
        }
        // Recorded even when nothing was shown. getPlayState then reports UnPlay through its
        // null-adapter check.
        bannerAdWrapper.currentAdapter = bannerAdapterAd;
    }
}
