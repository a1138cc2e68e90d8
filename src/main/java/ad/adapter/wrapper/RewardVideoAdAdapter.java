/*
 * Wraps a platform-specific rewarded video ad behind QMORewardVideoAd. It chooses the delegate
 * class by the ad info's channel string at construction and forwards state queries, load, show and
 * custom-group settings to it. Every channel named in createAdapter maps to a delegate class.
 * Callbacks reach the caller through a forwarding handler that reads the listener field when each
 * event fires, so load and show both replace the receiver and later events go to the handler given
 * last. Without a delegate, the queries return UnLoad, UnPlay, false or null and the actions only
 * log.
 */
package ad.adapter.wrapper;

import android.app.Activity;

import app.core.for_.SysMgr;
import com.dalrorex.core.api.ad.QMORewardVideoAd;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterRewardVideoAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.enums.AdPlatformType;
import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMORewardVideoHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;
import com.dalrorex.core.api.info.QMOLoadInfo;
import com.dalrorex.core.api.info.RewardCustomGroupInfo;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.ReflectionUtils;

public class RewardVideoAdAdapter extends QMORewardVideoAd {

    public static final String TAG = GlobalDefine.TAG_FRONT + "AdapterRewardVideoAd";

    /**
     * Null when no delegate class matched the channel; checked at the top of each method.
     */
    public BaseAdapterRewardVideoAd adapter;
    public UMSAdInfoBean adInfo;

    public RewardVideoAdAdapter(UMSAdInfoBean adInfo){
        this.adInfo = adInfo;
        this.adapter = createAdapter();
    }

    public final BaseAdapterRewardVideoAd createAdapter(){
        BaseAdapterRewardVideoAd adapter = null;
        String channel = adInfo.getChannel();
        String code = adInfo.getCode();
        // Captured once, so the delegate stays tied to the activity that was current at
        // construction.
        Activity activity = SysMgr.getInstance().activity;

        Object obj = null;
        // equals is called on channel, so a null channel throws; an unmatched channel leaves obj
        // null and the wrapper without a delegate.
        if (channel.equals(AdPlatformType.GDT.value)){
            // Created by class name; the cast below throws ClassCastException if the resulting
            // object is not a BaseAdapterRewardVideoAd.
            obj = ReflectionUtils.newObj("com.dalrorex.adapter.gdt.ads.GDTRewardVideoAd");
        }
        else if (channel.equals(AdPlatformType.CSJ.value)){
            obj = ReflectionUtils.newObj("com.dalrorex.adapter.csj.ads.CSJRewardVideoAd");
        }
        else if (channel.equals(AdPlatformType.MOBRAIN.value)){
            obj = ReflectionUtils.newObj("com.dalrorex.adapter.mobrain.ads.MOBRAINRewardVideoAd");
        }
        else if (channel.equals(AdPlatformType.TOPON.value)) {
            obj = ReflectionUtils.newObj("com.dalrorex.adapter.topon.ads.TOPONAdapterRewardVideoAd");
        }
        else if (channel.equals(AdPlatformType.MPG.value)){
            obj = ReflectionUtils.newObj("com.dalrorex.adapter.mpg.ads.MPGAdapterRewardVideoAd");
        }
        else if (channel.equals(AdPlatformType.OHY.value)) {
            obj = ReflectionUtils.newObj("com.dalrorex.adapter.ohy.ads.OHYAdapterRewardVideoAd");
        }
        if (obj!=null){
            adapter = (BaseAdapterRewardVideoAd)obj;
        }
        if (adapter !=null){
            // Init gets the ad unit code before the delegate is returned, so any non-null adapter
            // field has already been initialised.
            adapter.Init(activity, code);
        }
        return adapter;
    }

    @Override
    public LoadState getLoadState() {
        if (adapter == null){
            LogUtils.i(TAG, "isAdReady->该adapter未创建:"+adInfo.toString());
            return LoadState.UnLoad;
        }
        LogUtils.i(TAG, "isAdReady->adapter.getLoadState():"+adapter.getLoadState());
        return adapter.getLoadState();
    }

    @Override
    public QMOLoadInfo getLoadedAdInfo() {
        // Callers must handle a null result, which this branch returns when no delegate exists.
        if (adapter == null){
            LogUtils.i(TAG, "getLoadedAdInfo->该adapter未创建:"+adInfo.toString());
            return null;
        }
        return adapter.getLoadedAdInfo();
    }

    @Override
    public PlayState getPlayState() {
        if (adapter == null){
            LogUtils.i(TAG, "isAdReady->该adapter未创建:"+adInfo.toString());
            return PlayState.UnPlay;
        }
        LogUtils.i(TAG, "isAdReady->adapter.getLoadState():"+adapter.getLoadState());
        return adapter.getPlayState();
    }


    @Override
    public boolean isAdReady() {
        if (adapter == null){
            LogUtils.i(TAG, "isAdReady->该adapter未创建:"+adInfo.toString());
            return false;
        }
        // Ready only for LoadState.Loaded; every other state yields false.
        if (adapter.getLoadState().equals(LoadState.Loaded)){
            return true;
        }
        return false;
    }

    @Override
    public void load(AdParamInfo adParamInfo, final QMORewardVideoHandler handler) {
        if (adapter == null){
            LogUtils.i(TAG, "load->该adapter未创建:"+adInfo.toString());
            return;
        }
        LogUtils.i(TAG, "load->adapter.getLoadState():"+adapter.getLoadState());
        // The listener is swapped before deciding whether to load, so a call made while already
        // Loaded still redirects future callbacks to this handler without reloading.
        setListener(handler);
        // Skipping the load for a Loaded ad keeps the ad already held instead of replacing it.
        if (!adapter.getLoadState().equals(LoadState.Loaded)) {
            adapter.load(adParamInfo);
        }
    }

    @Override
    public void setCustomGroup(RewardCustomGroupInfo customGroup) {
        if (adapter == null){
            LogUtils.i(TAG, "setCustomGroup->该adapter未创建:"+adInfo.toString());
            return;
        }
        // Forwarded as given; with no delegate the group is dropped, not stored for later.
        adapter.setCustomGroup(customGroup);
    }

    @Override
    public void show(AdParamInfo adParamInfo, final QMORewardVideoHandler handler) {
        if (adapter == null){
            LogUtils.i(TAG, "show->该adapter未创建 channel:"+adInfo.toString());
            return;
        }
        // show replaces the listener set by load, so playback events go to the handler passed
        // here.
        setListener(handler);
        adapter.show(adParamInfo);
    }

    /**
     * Current receiver of delegate callbacks. The forwarding handler reads it each time an event
     * fires, so reassigning it reroutes events without touching the delegate.
     */
    public QMORewardVideoHandler listener;

    public void setListener(final QMORewardVideoHandler listener) {
        // Stored even when no delegate exists, because the null check comes after this assignment.
        this.listener = listener;
        if (adapter == null){
            LogUtils.i(TAG, "setAdListener->该adapter未创建 info:"+adInfo.toString());
            return;
        }
        // forwards to whichever listener is current when the callback fires
        QMORewardVideoHandler handler = new QMORewardVideoHandler() {

            // Each callback copies the field into a local before the null test, so the test and
            // the call use the same reference even if setListener runs in between.
            @Override
            public void onReward(QMOAdInfo adInfo) {
                QMORewardVideoHandler target = RewardVideoAdAdapter.this.listener;
                if (target != null) {
                    target.onReward(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(QMOAdInfo adInfo) {
                QMORewardVideoHandler target = RewardVideoAdAdapter.this.listener;
                if (target != null) {
                    target.onRewardedVideoAdClosed(adInfo);
                }
            }

            // A null listener silently drops the event, including load failures, so a caller that
            // passes null to load gets no failure report.
            @Override
            public void onRewardedVideoAdLoadFailed(AdError error, QMOAdInfo adInfo) {
                QMORewardVideoHandler target = RewardVideoAdAdapter.this.listener;
                if (target != null) {
                    target.onRewardedVideoAdLoadFailed(error, adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdLoaded(QMOAdInfo adInfo) {
                QMORewardVideoHandler target = RewardVideoAdAdapter.this.listener;
                if (target != null) {
                    target.onRewardedVideoAdLoaded(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(QMOAdInfo adInfo) {
                QMORewardVideoHandler target = RewardVideoAdAdapter.this.listener;
                if (target != null) {
                    target.onRewardedVideoAdPlayClicked(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(QMOAdInfo adInfo) {
                QMORewardVideoHandler target = RewardVideoAdAdapter.this.listener;
                if (target != null) {
                    target.onRewardedVideoAdPlayEnd(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, QMOAdInfo adInfo) {
                QMORewardVideoHandler target = RewardVideoAdAdapter.this.listener;
                if (target != null) {
                    target.onRewardedVideoAdPlayFailed(error, adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(QMOAdInfo adInfo) {
                QMORewardVideoHandler target = RewardVideoAdAdapter.this.listener;
                if (target != null) {
                    target.onRewardedVideoAdPlayStart(adInfo);
                }
            }
        };
        // A new forwarder is installed on every setListener call; because every forwarder reads
        // the same field, an older one still held anywhere behaves the same as the new one.
        adapter.setAdListener(handler);
    }
}
