/*
 * Shows one express ad per request, choosing it from a remote config and handing the work to
 * per-channel ExpressAdapterAd wrappers supplied by AdManager. load and show each fetch the config
 * asynchronously. A requested channel/code that the config lists is used directly. Otherwise show
 * rotates through groups sized by the weights array: group 0 shows the first configured entry, and
 * later groups show a fixed default entry. showOne sets an ExpressHandlerProxy around this object
 * as the adapter's listener, and its result is kept in currentAdapter, which close, getLoadState
 * and getPlayState then consult.
 */
package ad.wrapper.new_;

import android.view.ViewGroup;

import com.dalrorex.core.api.DALROREX;
import com.dalrorex.core.api.ad.QMOExpressAd;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterExpressAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.bean.UMSConfigBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.handler.QMOExpressHandler;
import com.dalrorex.core.api.handler.UMSConfigLoadHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.utils.LogUtils;

import app.ad.AdManager;
import ad.adapter.wrapper.ExpressAdapterAd;

import java.util.ArrayList;
import java.util.List;

/**
 * ad实体,包含逻辑(功能)
 * 控制广告的加载、渲染及事件监听
 */
public class ExpressAdRule extends QMOExpressAd {
    public static final String TAG = GlobalDefine.TAG_FRONT + "ExpressAdRule";
    public QMOExpressHandler expressHandler;
    public ExpressAdapterAd currentAdapter;
    public List<UMSAdInfoBean> infoList;
    /**
     * Index of the next entry of infoList to play. showByInfoList leaves it at 1 after showing the
     * first entry, and show relies on that to tell that a waterfall show has already happened.
     */
    public int playIndex;
    /**
     * Per-group show quotas, taken from config in the first load or show callback and kept from
     * then on. For example {3,1} means three waterfall shows, then one default show, repeating.
     */
    public int[] weights = null;
    /**
     * Index into weights of the group now being served. showCount counts the show requests already
     * made in that group and goes back to 0 when it reaches the quota.
     */
    public int groupIndex = 0;
    public int showCount = 0;
    public ViewGroup parentViewGroup;//父容器

    public ExpressAdRule() {
        super();
        // Defaults to the shared group held by AdManager; setParentViewGroup replaces it for later
        // shows.
        parentViewGroup = AdManager.getInstance().getExpressGroup();
    }

    //播放链表中首个广告
    public final void showByInfoList(List<UMSAdInfoBean> infoList, AdParamInfo adParamInfo) {
        // Only non-empty lists are stored, which lets isAdReady and getLoadState read entry 0
        // without a size check.
        if (infoList == null || infoList.size() < 1) {
            LogUtils.e(TAG, "showByInfoList->" + "播放失败,配置参数错误");
            return;
        }
        this.infoList = infoList;
        playIndex = 0;

        if (infoList == null || infoList.size() <= 0) {
            LogUtils.i(TAG, "showByInfoList->" + "瀑布流播放完毕");
            currentAdapter = null;
            return;
        }

        UMSAdInfoBean adInfoBean = this.infoList.get(playIndex);
        // Moving playIndex to 1 is what later lets show, in a group other than 0, pick the default
        // entry.
        playIndex += 1;
        currentAdapter = showOne(adInfoBean, adParamInfo);
    }

    /**
     * Returns null only when AdManager gives something other than an ExpressAdapterAd. When the
     * inner adapter is missing, the wrapper is still returned, so the caller keeps it as
     * currentAdapter.
     */
    public final ExpressAdapterAd showOne(UMSAdInfoBean adInfoBean, AdParamInfo adParamInfo) {
        QMOExpressAd ad = AdManager.getInstance().getExpressAd(adInfoBean);
        if (!(ad instanceof ExpressAdapterAd)) {
            LogUtils.e(TAG, "showOne:播放失败,类型不符");
            return null;
        }
        ExpressAdapterAd expressAdapterAd = (ExpressAdapterAd) ad;
        ViewGroup parent = this.parentViewGroup;
        // The parent goes into both the inner adapter and the wrapper, because the step below
        // checks the wrapper's copy before showing.
        if (expressAdapterAd.adapter != null) {
            expressAdapterAd.adapter.setParentViewGroup(parent);
        }
        expressAdapterAd.parentGroup = parent;
        // A new proxy for each show sends the adapter's callbacks back to this rule.
        ExpressHandlerProxy proxy = new ExpressHandlerProxy(this);
        BaseAdapterExpressAd adapter = expressAdapterAd.adapter;
        if (adapter == null) {
            LogUtils.e(expressAdapterAd.tag, "show->" + "该adapter未创建 channel:" + expressAdapterAd.adInfo.toString());
        } else {
            adapter.setAdListener(proxy);
            // When either the inner adapter or the parent is missing, nothing is shown and only a
            // log line is written.
            if (expressAdapterAd.parentGroup == null) {
                LogUtils.e(expressAdapterAd.tag, "show->" + "父容器未设置:" + expressAdapterAd.adInfo.toString());
            } else {
                expressAdapterAd.adapter.show(adParamInfo);
            }
        }
        return expressAdapterAd;
    }


    @Override
    public boolean isAdReady() {
        if (this.infoList == null) {
            return false;
        }
        // Readiness looks only at the first listed entry, the one the last showByInfoList started
        // with.
        final UMSAdInfoBean uInfo = this.infoList.get(0);
        if (uInfo == null) {
            LogUtils.i(TAG, "isAdReady->" + "info不存在:");
            return false;
        }
        ExpressAdapterAd adapter = (ExpressAdapterAd) AdManager.getInstance().getExpressAd(uInfo);
        if (adapter.adapter == null) {
            LogUtils.i(adapter.tag, "isAdReady->" + "该adapter未创建:" + adapter.adInfo.toString());
            return false;
        }
        LogUtils.i(adapter.tag, "isAdReady->adapter.getLoadState():" + adapter.adapter.getLoadState());
        if (adapter.adapter.getLoadState().equals(LoadState.Loaded)) {
            return true;
        } else {
            return false;
        }
    }

    //[load] 加载广告
    @Override
    public void load(final AdParamInfo adParamInfo, QMOExpressHandler handler) {
        LogUtils.i(TAG, "load:" + adParamInfo.toJsonString());
        // The handler is stored before the asynchronous config request, so it is in place by the
        // time the callback runs.
        this.expressHandler = handler;

        DALROREX.UMSConfig.getConfig(new UMSConfigLoadHandler() {
            @Override
            public void onSuccess(UMSConfigBean bean) {
                // Weights are fixed by the first config seen, so later config changes do not alter
                // the rotation.
                if (weights == null) {
                    weights = bean.getExpressOrQMOLink();
                }

                UMSAdInfoBean qmoAdInfo = UMSAdInfoBean.create(adParamInfo.channel, adParamInfo.code);
                boolean contains = AdManager.getInstance().containsAdBean(bean.getExpressAds(), qmoAdInfo);
                if (contains) {//首先加载广告位
                    ExpressAdapterAd expressAd = (ExpressAdapterAd) AdManager.getInstance().getExpressAd(qmoAdInfo);
                    expressAd.load(adParamInfo, new ExpressHandlerProxy(ExpressAdRule.this));
                } else {//加载默认渠道默认广告位
                    List<UMSAdInfoBean> expressAds = bean.getExpressAds();
                    // Nothing is loaded when the config lists no express ads.
                    if (expressAds != null && expressAds.size() > 0) {
                        UMSAdInfoBean adInfoBean = expressAds.get(0);
                        ExpressAdapterAd expressAd = (ExpressAdapterAd) AdManager.getInstance().getExpressAd(adInfoBean);
                        expressAd.load(adParamInfo, new ExpressHandlerProxy(ExpressAdRule.this));
                    }
                }
            }
        });
    }

    @Override
    public void show(final AdParamInfo adParamInfo, QMOExpressHandler handler) {
        LogUtils.i(TAG, "show:" + adParamInfo.toJsonString());
        this.expressHandler = handler;

        DALROREX.UMSConfig.getConfig(new UMSConfigLoadHandler() {
            @Override
            public void onSuccess(UMSConfigBean bean) {
                if (weights == null) {
                    weights = bean.getExpressOrQMOLink();
                }

                UMSAdInfoBean qmoAdInfo = UMSAdInfoBean.create(adParamInfo.channel, adParamInfo.code);
                boolean contains = AdManager.getInstance().containsAdBean(bean.getExpressAds(), qmoAdInfo);
                if (contains) {//首先加载广告位
                    // A requested ad that the config lists skips the rotation entirely and does
                    // not advance showCount.
                    List<UMSAdInfoBean> list = new ArrayList<>();
                    list.add(qmoAdInfo);
                    showByInfoList(list, adParamInfo);
                } else {//加载默认渠道默认广告位
                    List<UMSAdInfoBean> expressAds = bean.getExpressAds();

                    // Trace with weights {3,1}. Calls 1 to 3 fall in group 0 and show the config
                    // list; call 3 lifts showCount to 3, so groupIndex moves to 1. Call 4 shows
                    // the default entry if playIndex is 1; showCount then reaches 1 and groupIndex
                    // wraps from 2 back to 0.
                    int[] weights = ExpressAdRule.this.weights;
                    int groupMaxShowCount = weights[ExpressAdRule.this.groupIndex];
                    if (ExpressAdRule.this.showCount < groupMaxShowCount) {
                        if (ExpressAdRule.this.groupIndex == 0) {
                            if (expressAds != null && expressAds.size() > 0) {
                                showByInfoList(expressAds, adParamInfo);
                            }
                        } else if (ExpressAdRule.this.playIndex == 1) {//给出默认简单广告
                            UMSAdInfoBean info = UMSAdInfoBean.create("qmo", "qmo_express_defaultid");
                            currentAdapter = showOne(info, adParamInfo);
                        }
                    }

                    {
                        // The counter advances on every show call outside the requested-ad branch,
                        // whether or not an ad was shown above.
                        int groupIndex = ExpressAdRule.this.groupIndex;
                        ExpressAdRule.this.showCount += 1;
                        if (ExpressAdRule.this.showCount >= weights[groupIndex]) {
                            ExpressAdRule.this.showCount = 0;
                            ExpressAdRule.this.groupIndex = groupIndex + 1;
                            if (ExpressAdRule.this.groupIndex >= weights.length) {
                                ExpressAdRule.this.groupIndex = 0;
                            }
                        }
                    }


                }
            }
        });
    }

    @Override
    public void close(AdParamInfo adParamInfo) {
        // Only the wrapper picked by the last show is closed; load by itself never sets
        // currentAdapter.
        if (currentAdapter != null) {
            LogUtils.i(currentAdapter.tag, "close->");

            BaseAdapterExpressAd adapter = currentAdapter.adapter;
            if (adapter == null) {
                LogUtils.i(currentAdapter.tag, "setCustomGroup->" + "该adapter未创建:" + currentAdapter.adInfo.toString());
            } else {
                adapter.close(adParamInfo);
            }
        }

        // Views are removed from AdManager's shared group, even when setParentViewGroup has set a
        // different parent.
        AdManager.getInstance().expressGroup.removeAllViews();
    }

    @Override
    public void setParentViewGroup(ViewGroup parent) {
        // Takes effect on the next showOne; an ad already shown keeps its parent.
        this.parentViewGroup = parent;
    }

    @Override
    public LoadState getLoadState() {
        // After a show, the chosen wrapper answers; before one, the first entry of the stored list
        // does.
        if (currentAdapter != null) {
            return currentAdapter.getLoadState();
        } else {
            // Before any show there is no list to look at.
            if (infoList == null) {
                return LoadState.UnLoad;
            }
            UMSAdInfoBean info = infoList.get(0);
            if (info == null) {
                LogUtils.i(TAG, "isAdReady->" + "info不存在:");
                return LoadState.UnLoad;
            }

            ExpressAdapterAd adapter = (ExpressAdapterAd) AdManager.getInstance().getExpressAd(info);

            return adapter.getLoadState();
        }
    }

    @Override
    public PlayState getPlayState() {
        // Returns UnPlay until a show has picked a wrapper whose inner adapter exists.
        if (currentAdapter == null) {
            LogUtils.i(TAG, "getPlayState->" + "当前无选中Adapter:");
            return PlayState.UnPlay;
        }
        if (currentAdapter.adapter == null) {
            LogUtils.i(currentAdapter.tag, "isAdReady->" + "该adapter未创建:" + currentAdapter.adInfo.toString());
            return PlayState.UnPlay;
        }
        LogUtils.i(currentAdapter.tag, "isAdReady->adapter.getLoadState():" + currentAdapter.adapter.getLoadState());
        return currentAdapter.adapter.getPlayState();
    }
}
