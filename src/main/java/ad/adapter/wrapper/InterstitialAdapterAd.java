/*
 * Wraps one configured interstitial slot around a platform adapter that is chosen by the bean's
 * channel and created by reflection. The constructor builds the adapter and calls Init on it with
 * the current activity and the bean's code. No container is involved, unlike the banner and
 * express wrappers. Later calls forward to the adapter. Without one, load and show return early,
 * and the state queries report UnLoad, UnPlay and not ready.
 */
package ad.adapter.wrapper;

import android.app.Activity;

import app.core.for_.SysMgr;

import com.dalrorex.core.api.ad.QMOInterstitialAd;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterInterstitialAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.enums.AdPlatformType;
import com.dalrorex.core.api.handler.QMOInterstitialHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.ReflectionUtils;

public class InterstitialAdapterAd extends QMOInterstitialAd {

    public static final String tag = GlobalDefine.TAG_FRONT + "AdapterInterstitialAd";

    /**
     * Supplies the channel for adapter selection and the code passed to Init.
     */
    public UMSAdInfoBean adInfo = null;
    /**
     * Null when the channel has no adapter class; all overrides check it first.
     */
    public BaseAdapterInterstitialAd adapter = null;

    public InterstitialAdapterAd(UMSAdInfoBean adInfo) {
        this.adInfo = adInfo;
        this.adapter = createAdapter();
    }

    /**
     * GDT, CSJ and MOBRAIN, as well as any channel not listed, give no adapter; TOPON, MPG and OHY
     * map to adapter classes created by name. It is final because the constructor calls it.
     */
    public final BaseAdapterInterstitialAd createAdapter() {
        String channel = this.adInfo.getChannel();
        String code = this.adInfo.getCode();

        Activity activity = SysMgr.getInstance().activity;

        Object object = null;
        if (channel.equals(AdPlatformType.GDT.value) || channel.equals(AdPlatformType.CSJ.value) || channel.equals(AdPlatformType.MOBRAIN.value)) {
            object = null;
        } else if (channel.equals(AdPlatformType.TOPON.value)) {
            object = ReflectionUtils.newObj("com.dalrorex.adapter.topon.ads.TOPONAdapterInterstitialAd");
        } else if (channel.equals(AdPlatformType.MPG.value)) {
            object = ReflectionUtils.newObj("com.dalrorex.adapter.mpg.ads.MPGAdapterInterstitialAd");
        } else if (channel.equals(AdPlatformType.OHY.value)) {
            object = ReflectionUtils.newObj("com.dalrorex.adapter.ohy.ads.OHYAdapterInterstitialAd");
        }

        BaseAdapterInterstitialAd adapter = null;
        if (object != null) {
            // Any non-null object that isn't a BaseAdapterInterstitialAd would fail this cast with
            // ClassCastException.
            adapter = (BaseAdapterInterstitialAd) object;
        }
        if (adapter != null) {
            // Only Init is needed here because an interstitial takes no parent container.
            adapter.Init(activity, code);
        }

        return adapter;
    }

    @Override
    public LoadState getLoadState() {
        // No adapter means the slot reads as UnLoad.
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
        // No adapter means the slot reads as UnPlay.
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
            // True only for LoadState.Loaded; all other states and a missing adapter give false.
            if (this.adapter.getLoadState().equals(LoadState.Loaded)) {

                return true;
            }
            return false;
        }
    }

    @Override
    public void load(AdParamInfo adParamInfo, QMOInterstitialHandler adapterInterstitialHandler) {
        if (this.adapter == null) {
            LogUtils.i(tag, "load->该adapter未创建:" + adInfo.toString());
            return;
        }
        // The handler is replaced on every load call, whether or not a load actually starts.
        this.adapter.setAdListener(adapterInterstitialHandler);
        LogUtils.i(tag, "load->adapter.getLoadState():" + adapter.getLoadState());
        // Skips reloading an ad that is already Loaded; any other state calls adapter.load.
        if (this.adapter.getLoadState().equals(LoadState.Loaded)) {

        } else {
            this.adapter.load(adParamInfo);
        }
    }

    @Override
    public void show(AdParamInfo adParamInfo, QMOInterstitialHandler adapterInterstitialHandler) {
        if (this.adapter == null) {
            LogUtils.i(tag, "show->该adapter未创建 channel:" + adInfo.toString());
            return;
        }
        // Unlike the banner and express wrappers, there is no container check, so show runs as
        // soon as an adapter exists.
        this.adapter.setAdListener(adapterInterstitialHandler);
        this.adapter.show(adParamInfo);
    }
}
