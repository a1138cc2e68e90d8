/*
 * A full-screen video ad facade that picks which configured ad to load or show from the remote UMS
 * config, and falls through a list of entries when playing fails. load and show both fetch the
 * config asynchronously. If the requested channel and code appear in the config's full-ad list,
 * only that entry is used; otherwise load takes the list's first entry and show takes the whole
 * list. showAdList stores the list and resets the index, and playNextAdapter then takes entries in
 * order. FullVideoHandlerProxy calls playNextAdapter again on each play failure, so adInfoList,
 * currentIndex and currentAdapter are shared between the two classes.
 */
package ad.wrapper.new_;

import app.ad.AdManager;
import ad.adapter.wrapper.FullVideoAdAdapter;
import com.dalrorex.core.api.DALROREX;
import com.dalrorex.core.api.ad.QMOFullVideoAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.bean.UMSConfigBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOFullVideoHandler;
import com.dalrorex.core.api.handler.UMSConfigLoadHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;
import com.dalrorex.core.api.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FullVideoAdRule extends QMOFullVideoAd {
    public final static String TAG = GlobalDefine.TAG_FRONT + "FullVideoAdRule";

    /**
     * The adapter of the entry most recently taken by playNextAdapter. It stays null until a show
     * reaches an entry.
     */
    public FullVideoAdAdapter currentAdapter;

    /**
     * The caller's handler. Each load or show replaces it, so events from an earlier call go to
     * the latest handler.
     */
    public QMOFullVideoHandler fullVideoHandler;

    /**
     * Index of the next entry to try. After entry 0 is taken it is 1.
     */
    public int currentIndex;
    /**
     * The waterfall list set by showAdList. It is null before any show.
     */
    public List<UMSAdInfoBean> adInfoList;

    /**
     * Reports the state of the adapter being shown; otherwise the first entry in adInfoList, and
     * UnLoad before any show has set that list.
     */
    @Override
    public LoadState getLoadState() {
        if (currentAdapter!=null) {
            return currentAdapter.getLoadState();
        }
        if (adInfoList==null) {
            return LoadState.UnLoad;
        }
        UMSAdInfoBean info = adInfoList.get(0);
        if (info==null) {
            LogUtils.i(TAG, "isAdReady->info不存在:");
            return LoadState.UnLoad;
        }
        // Before anything is shown, the state is read from the AdManager adapter of the first list
        // entry.
        FullVideoAdAdapter adapter = (FullVideoAdAdapter) AdManager.getInstance().getFullVideoAd(info);
        return adapter.getLoadState();
    }

    /**
     * Play state comes only from currentAdapter's inner adapter. It is UnPlay when no entry has
     * been taken yet or when that inner adapter was never created.
     */
    @Override
    public PlayState getPlayState() {
        if (currentAdapter!=null) {
            if (currentAdapter.adapter == null) {
                LogUtils.i(FullVideoAdAdapter.TAG, "isAdReady->该adapter未创建:" + currentAdapter.adInfo.toString());
                return PlayState.UnPlay;
            }else {
                LogUtils.i(FullVideoAdAdapter.TAG, "isAdReady->adapter.getLoadState():" + currentAdapter.adapter.getLoadState());
                return currentAdapter.adapter.getPlayState();
            }
        }else {
            LogUtils.i(TAG, "getPlayState->当前无选中Adapter:");
            return PlayState.UnPlay;
        }
    }

    /**
     * Readiness looks only at the first entry of adInfoList, not at currentAdapter. It is true
     * only when that entry's inner adapter exists and reports Loaded, and false before any show
     * has set the list.
     */
    @Override
    public boolean isAdReady() {
        if (adInfoList==null) {
            return  false;
        }else {
            UMSAdInfoBean info = adInfoList.get(0);
            if (info==null) {
                LogUtils.i(TAG, "isAdReady->info不存在:");
                return false;
            }
            FullVideoAdAdapter adapter = (FullVideoAdAdapter) AdManager.getInstance().getFullVideoAd(info);
            if (adapter.adapter == null) {
                LogUtils.i(FullVideoAdAdapter.TAG, "isAdReady->该adapter未创建:" + adapter.adInfo.toString());
                return false;
            }else {
                LogUtils.i(FullVideoAdAdapter.TAG, "isAdReady->adapter.getLoadState():" + adapter.adapter.getLoadState());
                return adapter.adapter.getLoadState().equals(LoadState.Loaded);
            }
        }
    }

    @Override
    public void load(AdParamInfo adParamInfo, QMOFullVideoHandler adLoadHandler) {
        LogUtils.i(TAG, "load:" + adParamInfo.toJsonString());
        this.fullVideoHandler = adLoadHandler;
        DALROREX.UMSConfig.getConfig(new UMSConfigLoadHandler() {
            @Override
            public void onSuccess(UMSConfigBean configBean) {
                UMSAdInfoBean reqInfo = UMSAdInfoBean.create(adParamInfo.channel, adParamInfo.code);
                // When the requested channel and code are configured, only that entry's adapter is
                // loaded, with a proxy bound to this rule.
                if (AdManager.getInstance().containsAdBean(configBean.getFullAds(),reqInfo)) {
                    //1、请求参数是否在配置内
                    FullVideoAdAdapter adapter = (FullVideoAdAdapter) AdManager.getInstance().getFullVideoAd(reqInfo);
                    adapter.load(adParamInfo, new FullVideoHandlerProxy(FullVideoAdRule.this, adParamInfo));
                }else {
                    //2、若不在，当前场景下 取前台配置的第一条配置
                    List<UMSAdInfoBean> infoList = configBean.getFullAds();
                    // If the config list is null or empty, nothing is loaded and the caller gets
                    // no callback.
                    if (infoList!=null && infoList.size()>0) {
                        UMSAdInfoBean configInfo = infoList.get(0);
                        FullVideoAdAdapter adapter = (FullVideoAdAdapter) AdManager.getInstance().getFullVideoAd(configInfo);
                        adapter.load(adParamInfo, new FullVideoHandlerProxy(FullVideoAdRule.this, adParamInfo));
                    }
                }
            }
        });
    }

    @Override
    public void show(AdParamInfo adParamInfo, QMOFullVideoHandler adShowHandler) {
        LogUtils.i(TAG, "show:" + adParamInfo.toJsonString());
        this.fullVideoHandler = adShowHandler;

        DALROREX.UMSConfig.getConfig(new UMSConfigLoadHandler() {
            @Override
            public void onSuccess(UMSConfigBean configBean) {
                UMSAdInfoBean reqInfo = UMSAdInfoBean.create(adParamInfo.channel, adParamInfo.code);
                // A requested entry that is in the config becomes a one-element waterfall, so a
                // failure there goes straight to the caller.
                if (AdManager.getInstance().containsAdBean(configBean.getFullAds(),reqInfo)) {
                    //1、请求参数是否在配置内
                    List<UMSAdInfoBean> infoList = new ArrayList<>();
                    infoList.add(reqInfo);
                    showAdList(FullVideoAdRule.this, infoList, adParamInfo);
                }else {
                    //2、若不在，当前场景下 取前台配置的第一条配置
                    List<UMSAdInfoBean> infoList = configBean.getFullAds();
                    // The fallback uses the whole config list as the waterfall. For [A, B, C], A
                    // is shown first, then B if A fails, then C. A null or empty list shows
                    // nothing and sends no callback.
                    if (infoList!=null && infoList.size()>0) {
                        showAdList(FullVideoAdRule.this, infoList, adParamInfo);
                    }
                }
            }
        });
    }

    /**
     * Rejects an empty list with an error log. It resets the index to 0, so each show starts again
     * from the top of its list.
     */
    public static void showAdList(FullVideoAdRule rule, List<UMSAdInfoBean> infoList, AdParamInfo adParamInfo) {
        if (infoList.size() < 1) {
            LogUtils.e(TAG, "showByInfoList->播放失败,配置参数错误");
            return;
        }
        rule.adInfoList = infoList;
        rule.currentIndex = 0;
        rule.playNextAdapter(adParamInfo);

    }

    /**
     * Returns true when an entry was taken, even one that failed at once. It returns false when
     * the list is unset or used up. For example, with two entries and currentIndex at 2 it returns
     * false.
     */
    public final boolean playNextAdapter(AdParamInfo adParamInfo) {
        if (adInfoList!=null && currentIndex < adInfoList.size()) {
            UMSAdInfoBean bean = adInfoList.get(currentIndex);
            currentAdapter = (FullVideoAdAdapter) AdManager.getInstance().getFullVideoAd(bean);
            // The index moves on before the show, so a failure callback that re-enters here takes
            // the following entry rather than the same one.
            currentIndex++;

            // Each attempt gets its own proxy carrying the same request parameters.
            FullVideoHandlerProxy handler = new FullVideoHandlerProxy(this, adParamInfo);
            // An entry whose inner adapter was never created fails as a play would: the proxy
            // tries the next entry and tells the caller once none is left.
            if (currentAdapter.adapter == null) {
                LogUtils.i(FullVideoAdAdapter.TAG, "show->该adapter未创建 channel:" + currentAdapter.adInfo.toString());
                QMOAdInfo qmoAdInfo = new QMOAdInfo();
                qmoAdInfo.id = bean.getCode();
                // The failure is raised at once. The proxy recursively tries the next entry, and
                // if this entry is the last, the error reaches the caller's handler.
                handler.onFullVideoAdPlayFailed(new AdError("", "该adapter未创建", "", ""), qmoAdInfo);
            }else {
                // The listener is set before show, so every event from this show reaches the
                // proxy.
                currentAdapter.adapter.setAdListener(handler);
                currentAdapter.adapter.show(adParamInfo);
            }
            return true;
        }else {
            LogUtils.i(TAG, "showByInfoList->瀑布流播放完毕");
            return false;
        }
    }
}
