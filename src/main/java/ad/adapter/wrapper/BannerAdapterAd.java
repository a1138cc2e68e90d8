/*
 * Wraps one configured banner slot around a platform adapter that is picked by the bean's channel
 * and created by reflection. The constructor takes the shared banner container from AdManager,
 * then builds the adapter, initializes it with the current activity and the bean's code, and hands
 * it that container. Later calls forward to the adapter. When no adapter could be made, close,
 * load and show do nothing, and the state queries answer unloaded, unplayed and not ready. Both
 * load and show attach the given handler to the adapter before acting.
 */
package ad.adapter.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.AdManager;
import app.core.for_.SysMgr;

import com.dalrorex.core.api.ad.QMOBannerAd;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterBannerAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.enums.AdPlatformType;
import com.dalrorex.core.api.handler.QMOBannerHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.ReflectionUtils;

public class BannerAdapterAd extends QMOBannerAd {


    public String tag = GlobalDefine.TAG_FRONT + "AdapterBannerAd";


    /**
     * Configuration entry: its channel selects the adapter class and its code is passed to the
     * adapter's Init.
     */
    public UMSAdInfoBean adInfo = null;
    /**
     * Null when the channel maps to no adapter class; every override checks this before
     * forwarding.
     */
    public BaseAdapterBannerAd adapter = null;

    /**
     * Container the banner is drawn into; show returns early while this is null.
     */
    public ViewGroup parentGroup = null;

    public BannerAdapterAd(UMSAdInfoBean adInfo) {
        this.adInfo = adInfo;
        // Must be read before createAdapter runs, because createAdapter passes this field to the
        // new adapter; with the two lines swapped the adapter would be given null.
        this.parentGroup = AdManager.getInstance().getBannerGroup();
        this.adapter = createAdapter();
    }

    /**
     * Maps the channel to an adapter class name. GDT, CSJ and MOBRAIN, like any channel not
     * listed, produce no adapter, while TOPON, MPG and OHY are instantiated by class name. Being
     * final, it can't be overridden by a subclass even though the constructor calls it.
     */
    public final BaseAdapterBannerAd createAdapter() {
        String channel = this.adInfo.getChannel();
        String code = this.adInfo.getCode();

        Activity activity = SysMgr.getInstance().activity;

        Object object = null;
        if (channel.equals(AdPlatformType.GDT.value) || channel.equals(AdPlatformType.CSJ.value) || channel.equals(AdPlatformType.MOBRAIN.value)) {
            object = null;
        } else if (channel.equals(AdPlatformType.TOPON.value)) {
            object = ReflectionUtils.newObj("com.dalrorex.adapter.topon.ads.TOPONAdapterBannerAd");
        } else if (channel.equals(AdPlatformType.MPG.value)) {
            object = ReflectionUtils.newObj("com.dalrorex.adapter.mpg.ads.MPGAdapterBannerAd");
        } else if (channel.equals(AdPlatformType.OHY.value)) {
            object = ReflectionUtils.newObj("com.dalrorex.adapter.ohy.ads.OHYAdapterBannerAd");
        }

        BaseAdapterBannerAd adapter = null;
        // A non-null object of an unrelated type would make this cast throw ClassCastException.
        if (object != null) {
            adapter = (BaseAdapterBannerAd) object;
        }
        if (adapter != null) {
            // Init gets whatever activity SysMgr holds at construction time, so an adapter built
            // early is tied to that activity.
            adapter.Init(activity, code);
            adapter.setParentViewGroup(parentGroup);
        }

        return adapter;
    }

    @Override
    public void close(AdParamInfo adParamInfo) {
        LogUtils.i(tag, "close->");
        if (this.adapter == null) {
            LogUtils.i(tag, "setCustomGroup->该adapter未创建:" + adInfo.toString());
            return;
        }
        this.adapter.close(adParamInfo);
    }

    @Override
    public LoadState getLoadState() {
        // Without an adapter the slot reports UnLoad, so callers treat it as never loaded.
        if (this.adapter == null) {
            LogUtils.i(tag, "isAdReady->该adapter未创建:" + adInfo.toString());
            return LoadState.UnLoad;
        } else {
            LogUtils.i(tag, "isAdReady->adapter.getLoadState():" + adapter.getLoadState());
            return this.adapter.getLoadState();
        }
    }

    @Override
    public PlayState getPlayState() {
        // UnPlay stands in for the play state when there is no adapter.
        if (this.adapter == null) {
            LogUtils.i(tag, "isAdReady->该adapter未创建:" + adInfo.toString());
            return PlayState.UnPlay;
        } else {
            LogUtils.i(tag, "isAdReady->adapter.getLoadState():" + adapter.getLoadState());
            return this.adapter.getPlayState();
        }
    }

    @Override
    public boolean isAdReady() {
        if (this.adapter == null) {
            LogUtils.i(tag, "isAdReady->该adapter未创建:" + adInfo.toString());
            return false;
        } else {
            LogUtils.i(tag, "isAdReady->adapter.getLoadState():" + adapter.getLoadState());
            // Only exactly LoadState.Loaded counts as ready; every other state, like a missing
            // adapter, gives false.
            if (this.adapter.getLoadState().equals(LoadState.Loaded)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void load(AdParamInfo adParamInfo, QMOBannerHandler adapterBannerHandler) {
        if (this.adapter == null) {
            LogUtils.i(tag, "load->该adapter未创建:" + adInfo.toString());
            return;
        }
        // The handler is attached even when nothing will be loaded, so the most recent caller
        // receives the adapter's callbacks.
        this.adapter.setAdListener(adapterBannerHandler);
        LogUtils.i(tag, "load->adapter.getLoadState():" + adapter.getLoadState());
        // An ad that is already Loaded is kept rather than fetched again; any other state starts a
        // new load.
        if (this.adapter.getLoadState().equals(LoadState.Loaded)) {

        } else {
            this.adapter.load(adParamInfo);
        }
    }

    @Override
    public void setParentViewGroup(ViewGroup viewGroup) {
        // Forwards to the adapter and also stores the group here, because show checks this field
        // rather than the adapter's own container.
        if (this.adapter != null) {
            this.adapter.setParentViewGroup(viewGroup);
        }
        this.parentGroup = viewGroup;
    }

    @Override
    public void show(AdParamInfo adParamInfo, QMOBannerHandler adapterBannerHandler) {
        if (this.adapter == null) {
            LogUtils.e(tag, "show->该adapter未创建 channel:" + adInfo.toString());
            return;
        }
        // The listener is set before the container check, so it stays registered even when show
        // then returns without displaying.
        this.adapter.setAdListener(adapterBannerHandler);
        if (this.parentGroup == null) {
            LogUtils.e(tag, "show->父容器未设置:" + adInfo.toString());
            return;
        }
        this.adapter.show(adParamInfo);
    }
}
