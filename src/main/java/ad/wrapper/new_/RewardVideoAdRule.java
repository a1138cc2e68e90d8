/*
 * Serves rewarded video ads from a remote config, choosing on each show among three routes: a
 * requested channel/code that the config lists, the highest-priority ad already preloaded, or a
 * waterfall through the configured list. Construction fills loadQueue from config and starts a
 * one-second timer that runs AdLoadTask. getBestReadyAdapter scans that queue to decide readiness,
 * load state and loaded info. Waterfall state lives in infoList and playIndex: showByInfoList
 * resets it, showNext advances one entry per call, and each entry goes through showOne, which sets
 * a RewardVideoHandlerProxy as listener and records currentAdapter.
 */
package ad.wrapper.new_;

import android.util.Log;

import com.dalrorex.core.api.DALROREX;
import com.dalrorex.core.api.ad.QMORewardVideoAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.bean.UMSConfigBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.def.ReportDef;
import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMORewardVideoHandler;
import com.dalrorex.core.api.handler.UMSConfigLoadHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;
import com.dalrorex.core.api.info.QMOLoadInfo;
import com.dalrorex.core.api.info.RewardCustomGroupInfo;
import com.dalrorex.core.api.utils.LogUtils;

import app.ad.AdManager;
import ad.adapter.wrapper.RewardVideoAdAdapter;
import app.sdk.core.ad.record.AdRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class RewardVideoAdRule extends QMORewardVideoAd {
    public static final String TAG = GlobalDefine.TAG_FRONT + "RewardVideoAdRule";
    /**
     * The caller's handler from the latest load or show, replaced on each call.
     */
    public QMORewardVideoHandler rewardHandler;
    /**
     * The wrapper last loaded or shown. getLoadedAdInfo, getLoadState and getPlayState fall back
     * to it when no queued ad is ready.
     */
    public RewardVideoAdAdapter currentAdapter;

    /**
     * Waterfall list for the current show. show sets it to null when it plays a preloaded ad
     * directly.
     */
    public List<UMSAdInfoBean> infoList;
    public int playIndex;

    /**
     * Starts a waterfall from entry 0, replacing any waterfall in progress. An empty list is
     * logged and nothing is shown.
     */
    public static void showByInfoList(RewardVideoAdRule wrapper, List infoList, AdParamInfo adParamInfo) {
        if (infoList.size() < 1) {
            LogUtils.e(TAG, "showByInfoList->" + "播放失败,配置参数错误");
            return;
        }
        wrapper.infoList = infoList;
        wrapper.playIndex = 0;
        wrapper.showNext(adParamInfo);
    }

    /**
     * Returns false once every entry has been tried or no list is set; each call moves on by
     * exactly one entry.
     */
    public final boolean showNext(AdParamInfo adParamInfo) {
        if (this.infoList == null || playIndex >= this.infoList.size()) {
            LogUtils.i(TAG, "showByInfoList->" + "瀑布流播放完毕");
            return false;
        }
        LogUtils.i(TAG, "showNext:" + adParamInfo.toJsonString());

        UMSAdInfoBean adInfoBean = this.infoList.get(playIndex);
        // The index moves before showing, so a failure reported during showOne that leads to
        // another showNext takes the following entry instead of repeating this one.
        playIndex += 1;
        showOne(adParamInfo, adInfoBean);

        return true;
    }

    public final void showOne(AdParamInfo adParamInfo, UMSAdInfoBean adInfoBean) {
        // An entry that AdManager cannot map to a RewardVideoAdAdapter is skipped with no
        // callback, and currentAdapter stays as it was.
        RewardVideoAdAdapter adapter = getAdapter(adInfoBean);
        if (adapter == null) {
            LogUtils.e(TAG, "showOne->播放异常"
                    + " channel: " + adInfoBean.getChannel() + " code: " + adInfoBean.getCode());
            return;
        }
        // This is set even when the inner adapter is missing, so getPlayState then reports UnPlay
        // for it.
        currentAdapter = adapter;//当前正在显示adapter
        RewardVideoHandlerProxy proxy = new RewardVideoHandlerProxy(this, adParamInfo);

        // With no underlying adapter the entry fails as a play would: the proxy tries the next
        // entry and tells the caller once none is left.
        if (adapter.adapter == null) {
            LogUtils.i(RewardVideoAdAdapter.TAG, "show->" + "该adapter未创建 channel:" + adapter.adInfo.toString());
            QMOAdInfo adInfo = new QMOAdInfo();
            adInfo.id = adInfoBean.getCode();
            proxy.onRewardedVideoAdPlayFailed(new AdError("", "该adapter未创建", "", ""), adInfo);
        } else {
            adapter.setListener(proxy);
            adapter.adapter.show(adParamInfo);
        }

        // The custom group is applied after show and then cleared, so it affects only one shown
        // ad. An entry skipped above leaves it pending for the next one.
        if (customGroup != null) {
            adapter.setCustomGroup(customGroup);
            customGroup = null;
        }
    }

    /**
     * Filled from config by initLoadQueue: high-priority entries first, then normal ones, each
     * starting with waitCount 0.
     */
    public List<AdRecord> loadQueue = new ArrayList<AdRecord>();

    /**
     * Pending custom group from setCustomGroup, used once by the next showOne that finds an
     * adapter.
     */
    public RewardCustomGroupInfo customGroup;

    public RewardVideoAdRule() {
        // Every instance starts its own config request and its own preload timer.
        initLoadQueue();
    }

    public final void initLoadQueue() {
        DALROREX.UMSConfig.getConfig(new UMSConfigLoadHandler() {
            @Override
            public void onSuccess(UMSConfigBean bean) {
                List<UMSAdInfoBean> rewardAdsHigh = bean.getRewardAdsHigh();
                List<UMSAdInfoBean> rewardAds = bean.getRewardAds();

                // High-priority entries are appended first, but getBestReadyAdapter picks by
                // playprior. Position matters only on ties, where the later entry wins.
                for (UMSAdInfoBean ad : rewardAdsHigh) {
                    AdRecord adRecord = new AdRecord();
                    adRecord.waitCount = 0;
                    adRecord.adInfo = ad;
                    loadQueue.add(adRecord);
                }

                for (UMSAdInfoBean ad : rewardAds) {
                    AdRecord adRecord = new AdRecord();
                    adRecord.waitCount = 0;
                    adRecord.adInfo = ad;
                    loadQueue.add(adRecord);
                }
                LogUtils.i(TAG, "autoLoadReward: " + loadQueue.size());
            }
        });

        //预加载广告:开启定时任务
        Timer timer = new Timer();
        // AdLoadTask runs on the Timer's background thread every second, starting one second after
        // construction. It may run before the config callback has filled loadQueue.
        timer.schedule(new AdLoadTask(this), 1000, 1000);
    }

    /**
     * Returns null when AdManager gives no ad for this info or gives one that is not a
     * RewardVideoAdAdapter.
     */
    public final RewardVideoAdAdapter getAdapter(UMSAdInfoBean adInfoBean) {
        QMORewardVideoAd rewardVideoAd = AdManager.getInstance().getRewardVideoAd(adInfoBean);
        RewardVideoAdAdapter adapter = null;
        if (rewardVideoAd instanceof RewardVideoAdAdapter) {
            adapter = (RewardVideoAdAdapter) rewardVideoAd;
        }
        return adapter;
    }

    @Override
    public boolean isAdReady() {
        // Goes through the best ready queued ad, so the list from an earlier waterfall show is not
        // consulted here.
        RewardVideoAdAdapter bestAdapter = getBestReadyAdapter();
        if (bestAdapter == null) {
            LogUtils.i(TAG, "isAdReady->" + "没有加载好任何广告");
            return false;
        }
        return bestAdapter.isAdReady();
    }

    public final RewardVideoAdAdapter getBestReadyAdapter() {
        // Starting at 0 means entries with a negative playprior are never chosen. Because the test
        // is >=, ties go to the later entry: with A(2), B(2) and C(1) all ready, A is taken, B
        // replaces it, C is skipped, and B is returned.
        int bestPrior = 0;
        RewardVideoAdAdapter readyAdapter = null;
        for (int i = 0; i < loadQueue.size(); i++) {
            AdRecord adRecord = loadQueue.get(i);
            RewardVideoAdAdapter adapter = getAdapter(adRecord.adInfo);
            if (adapter != null && adapter.isAdReady() && adRecord.adInfo.getPlayprior() >= bestPrior) {
                bestPrior = adRecord.adInfo.getPlayprior();
                readyAdapter = adapter;
            }
        }
        return readyAdapter;
    }

    @Override
    public QMOLoadInfo getLoadedAdInfo() {
        // A ready queued ad is preferred over the last shown or loaded one; null comes back when
        // neither exists.
        RewardVideoAdAdapter bestAdapter = getBestReadyAdapter();
        if (bestAdapter != null) {
            return bestAdapter.getLoadedAdInfo();
        } else if (currentAdapter != null) {
            return currentAdapter.getLoadedAdInfo();
        } else {
            return null;
        }
    }

    @Override
    public LoadState getLoadState() {
        // Order of precedence: the best ready queued ad, then currentAdapter, then the first entry
        // of the waterfall list, and otherwise UnLoad.
        RewardVideoAdAdapter bestAdapter = getBestReadyAdapter();
        if (bestAdapter != null) {
            return bestAdapter.getLoadState();
        } else if (currentAdapter != null) {
            return currentAdapter.getLoadState();
        } else if (infoList == null) {
            return LoadState.UnLoad;
        } else {
            UMSAdInfoBean info = infoList.get(0);
            if (info == null) {
                LogUtils.i(TAG, "isAdReady->" + "info不存在:");
                return LoadState.UnLoad;
            }

            RewardVideoAdAdapter adapter = getAdapter(info);
            if (adapter == null) {
                LogUtils.i(TAG, "isAdReady->" + "Adapter不存在:" + info.toString());
                return LoadState.UnLoad;
            }

            return adapter.getLoadState();
        }
    }

    @Override
    public PlayState getPlayState() {
        // Returns UnPlay until a show or load has set currentAdapter with an inner adapter that
        // exists.
        if (currentAdapter == null) {
            LogUtils.i(TAG, "getPlayState->" + "当前无选中adapter:");
            return PlayState.UnPlay;
        }
        if (currentAdapter.adapter == null) {
            LogUtils.i(RewardVideoAdAdapter.TAG, "isAdReady->" + "该adapter未创建:" + currentAdapter.adInfo.toString());
            return PlayState.UnPlay;
        }
        LogUtils.i(RewardVideoAdAdapter.TAG, "isAdReady->adapter.getLoadState():" + currentAdapter.adapter.getLoadState());
        return currentAdapter.adapter.getPlayState();
    }

    @Override
    public void load(final AdParamInfo adParamInfo, QMORewardVideoHandler handler) {
        LogUtils.i(TAG, "load:" + adParamInfo.toJsonString());
        this.rewardHandler = handler;

        DALROREX.UMSConfig.getConfig(new UMSConfigLoadHandler() {
            @Override
            public void onSuccess(UMSConfigBean bean) {
                UMSAdInfoBean qmoAdInfo = UMSAdInfoBean.create(adParamInfo.channel, adParamInfo.code);
                boolean contains = AdManager.getInstance().containsAdBean(bean.getRewardAds(), qmoAdInfo);
                if (contains) {//首先加载广告位
                    RewardVideoAdAdapter rewardVideoAd = (RewardVideoAdAdapter) AdManager.getInstance().getRewardVideoAd(qmoAdInfo);
                    rewardVideoAd.load(adParamInfo, new RewardVideoHandlerProxy(RewardVideoAdRule.this, adParamInfo));
                    // currentAdapter is set as soon as loading starts, before any result arrives.
                    currentAdapter = rewardVideoAd;
                } else {//加载默认渠道默认广告位
                    List<UMSAdInfoBean> rewardAds = bean.getRewardAds();
                    // Nothing is loaded when the config lists no reward ads.
                    if (rewardAds != null && rewardAds.size() > 0) {
                        UMSAdInfoBean adInfoBean = rewardAds.get(0);
                        RewardVideoAdAdapter rewardVideoAd = (RewardVideoAdAdapter) AdManager.getInstance().getRewardVideoAd(adInfoBean);
                        rewardVideoAd.load(adParamInfo, new RewardVideoHandlerProxy(RewardVideoAdRule.this, adParamInfo));
                        currentAdapter = rewardVideoAd;
                    }
                }
            }
        });
    }

    @Override
    public void show(final AdParamInfo adParamInfo, QMORewardVideoHandler handler) {
        LogUtils.i(TAG, "show:" + adParamInfo.toJsonString());
        this.rewardHandler = handler;

        DALROREX.UMSConfig.getConfig(new UMSConfigLoadHandler() {
            @Override
            public void onSuccess(UMSConfigBean bean) {
                UMSAdInfoBean qmoAdInfo = UMSAdInfoBean.create(adParamInfo.channel, adParamInfo.code);
                boolean contains = AdManager.getInstance().containsAdBean(bean.getRewardAds(), qmoAdInfo);
                if (contains) {//首先加载广告位
                    // A requested ad that the config lists is played as a one-entry waterfall, so
                    // showNext has no further entry to move to.
                    List<UMSAdInfoBean> list = new ArrayList<>();
                    list.add(qmoAdInfo);
                    showByInfoList(RewardVideoAdRule.this, list, adParamInfo);
                } else {//有已缓存代码位,播放已缓存代码位
                    // Otherwise the highest-priority preloaded ad is played, and the full
                    // configured list is used only when none is ready.
                    RewardVideoAdAdapter bestAdapter = getBestReadyAdapter();
                    if (bestAdapter != null) {
                        Log.d(TAG, "show: 有已缓存代码位,播放已缓存代码位" + bestAdapter.adInfo.toString());
                        infoList = null; // its failure is reported, not followed by an earlier waterfall
                        showOne(adParamInfo, bestAdapter.adInfo);
                    } else {//加载默认渠道默认广告位
                        List<UMSAdInfoBean> rewardAds = bean.getRewardAds();
                        if (rewardAds != null && rewardAds.size() > 0) {
                            showByInfoList(RewardVideoAdRule.this, rewardAds, adParamInfo);
                        }
                    }
                }
            }
        });

        // The click event is reported at once with this request's serial, before the asynchronous
        // config callback decides what, if anything, is shown.
        String serial = adParamInfo.serial;
        DALROREX.reportEvent(ReportDef.EVENT_VIDEO_CLICK, "", serial);
    }

    @Override
    public void setCustomGroup(RewardCustomGroupInfo rewardCustomGroupInfo) {
        // Stored only; the next showOne that finds an adapter applies it and clears it.
        this.customGroup = rewardCustomGroupInfo;
    }

}
