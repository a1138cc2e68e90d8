/*
 * Runs splash ads. show turns the request into a list of ad infos: either a single entry built
 * from the given channel and code, or the splash entry from remote config fetched asynchronously.
 * showByInfoList then takes the first entry and fetches its SplashAdAdapter from AdManager. It
 * routes that adapter's events through a SplashHandlerProxy back to listener and shows it.
 * adInfoList, index, currentAdapter and adParamInfo are written by show and showByInfoList, and
 * read by isAdReady, getLoadState and getPlayState. load does no preloading.
 */
package ad.wrapper.new_;

import app.ad.AdManager;
import ad.adapter.wrapper.SplashAdAdapter;
import ad.adapter.wrapper.SplashHandlerForwarder;

import android.view.ViewGroup;

import com.dalrorex.core.api.DALROREX;
import com.dalrorex.core.api.ad.QMOSplashAd;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterSplashAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.bean.UMSConfigBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.handler.QMOSplashHandler;
import com.dalrorex.core.api.handler.UMSConfigLoadHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 开屏广告
 */
public class SplashAdRule extends QMOSplashAd {

    public QMOSplashHandler listener;

    public int index;
    public List<UMSAdInfoBean> adInfoList;
    public SplashAdAdapter currentAdapter;
    public AdParamInfo adParamInfo;

    public static final String TAG = GlobalDefine.TAG_FRONT + "SplashAdRule";


    /**
     * Called only for its effect on AdManager; the returned group is not kept.
     */
    public SplashAdRule() {
        //初始化策略
        AdManager.getInstance().getSplashGroup();
    }

    @Override
    public void setParentViewGroup(ViewGroup viewGroup) {


    }

    @Override
    public void setAdListener(QMOSplashHandler handler) {
        this.listener = handler;
    }


    @Override
    public void load(AdParamInfo param) {
        // Only logs; no load happens and no load callback comes from here, since fetching and
        // showing both start in show.
        LogUtils.i(TAG, "load:" + param.toJsonString());
        LogUtils.i(TAG, "不提供开屏的预加载方法");
    }




    @Override
    public void show(final AdParamInfo param) {
        LogUtils.i(TAG, "show:" + param.toJsonString());
        // Stored before branching so the asynchronous config path still shows the ad with these
        // parameters when showByInfoList runs later.
        adParamInfo=param;
        /**
         * 是否传入渠道和id
         */
        if (param.channel == null || param.code == null || "".equals(param.channel) || "".equals(param.code)) {
            // With channel or code null or empty, show returns before any ad is chosen. If the
            // config has no splash entry, nothing is shown and no listener callback fires.
            DALROREX.UMSConfig.getConfig(new UMSConfigLoadHandler() {
                @Override
                public void onSuccess(final UMSConfigBean configBean) {
                    //广告集合
                    List<UMSAdInfoBean> splashAds = configBean.getSplashAds() == null ? null : Collections.singletonList(configBean.getSplashAds());
                    if (splashAds != null && splashAds.size() > 0)
                        showByInfoList(splashAds);
                }
            });
        } else {
            // Both values present: a one-entry list is built, so channel A with code B yields a
            // list holding a single info for A/B.
            ArrayList<UMSAdInfoBean> list = new ArrayList<>();
            UMSAdInfoBean info = new UMSAdInfoBean();
            info.setChannel(param.channel);
            info.setCode(param.code);
            list.add(info);

            showByInfoList(list);
        }
    }

    public final void showByInfoList(List<UMSAdInfoBean> list) {
        // A null or empty list only logs, leaving the earlier adInfoList, index and currentAdapter
        // untouched.
        if (list == null || list.size() < 1) {
            LogUtils.e(TAG, "showByInfoList->播放失败,配置参数错误");
            return;
        }
        adInfoList = list;
        index = 0;


        if (adInfoList != null && adInfoList.size() > 0) {
            UMSAdInfoBean infoBean = adInfoList.get(index);
            // The cast requires AdManager to return a SplashAdAdapter here, otherwise a
            // ClassCastException is thrown.
            SplashAdAdapter splashAd = (SplashAdAdapter) AdManager.getInstance().getSplashAd(infoBean);
            currentAdapter = splashAd;
            // Routes this adapter's events to the rule's listener, read at event time.
            splashAd.listener = new SplashHandlerProxy(this);
            BaseAdapterSplashAd adapter = splashAd.adapter;
            // Without a created SDK adapter no forwarder is attached, yet show is still called
            // below.
            if (adapter == null) {
                LogUtils.i(splashAd.TAG, "setAdListener->该adapter未创建 info:" + splashAd.adInfo.toString());
            } else {
                adapter.setAdListener(new SplashHandlerForwarder(splashAd));
            }
            // Moves the cursor past the entry just taken, so index is 1 after the first show.
            index++;
            splashAd.show(adParamInfo);

        } else {
            LogUtils.i(TAG, "showByInfoList->瀑布流播放完毕");
            currentAdapter = null;
        }
    }


    @Override
    public boolean isAdReady() {
        // Only the first entry is checked, looked up afresh from AdManager. It is ready only when
        // its SDK adapter exists and reports Loaded.
        if (adInfoList == null)
            return false;
        UMSAdInfoBean info=adInfoList.get(0);
        if (info == null) {
            LogUtils.i(TAG, "isAdReady->info不存在:");
            return false;
        }
        SplashAdAdapter ad = (SplashAdAdapter) AdManager.getInstance().getSplashAd(info);

        if (ad.adapter == null) {
            LogUtils.i(ad.TAG, "isAdReady->该adapter未创建:" + ad.adInfo.toString());
            return false;
        } else {
            LogUtils.i(ad.TAG, "isAdReady->adapter.getLoadState():" + ad.adapter.getLoadState());
            return ad.adapter.getLoadState().equals(LoadState.Loaded);
        }
    }

    @Override
    public LoadState getLoadState() {
        // The adapter currently being shown takes priority over the first list entry.
        if (currentAdapter != null) {
            return currentAdapter.getLoadState();
        }
        // nothing has been shown yet, so there is no ad list to look at
        if (adInfoList == null) {
            return LoadState.UnLoad;
        }
        UMSAdInfoBean info=adInfoList.get(0);
        if (info == null) {
            LogUtils.i(TAG, "isAdReady->info不存在:");
            return LoadState.UnLoad;
        }
        SplashAdAdapter ad = (SplashAdAdapter) AdManager.getInstance().getSplashAd(info);
        return ad.getLoadState();

    }

    @Override
    public PlayState getPlayState() {
        // Play state comes solely from the current adapter's SDK adapter; UnPlay when either level
        // is missing.
        if (currentAdapter == null) {
            LogUtils.i(TAG, "getPlayState->当前无选中Adapter:");
            return PlayState.UnPlay;
        }
        if (currentAdapter.adapter == null) {
            LogUtils.i(currentAdapter.TAG, "isAdReady->该adapter未创建:" + currentAdapter.adInfo.toString());
            return PlayState.UnPlay;
        } else {
            LogUtils.i(currentAdapter.TAG, "isAdReady->adapter.getLoadState():" + currentAdapter.adapter.getLoadState());
            return currentAdapter.adapter.getPlayState();
        }
    }


}
