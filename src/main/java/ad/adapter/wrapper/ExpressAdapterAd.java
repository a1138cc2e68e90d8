/*
 * Wraps one configured express (feed) slot around a platform adapter that is chosen by the bean's
 * channel and built reflectively. Construction reads the shared express container from AdManager,
 * then creates the adapter, calls Init with the current activity and the bean's code, and passes
 * that container on. Later calls delegate to the adapter. If no adapter exists, close, load and
 * show return early, and the state queries report UnLoad, UnPlay and not ready. Both load and show
 * re-register the caller's handler on the adapter first.
 */
package ad.adapter.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.AdManager;
import app.core.for_.SysMgr;

import com.dalrorex.core.api.ad.QMOExpressAd;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterExpressAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.enums.AdPlatformType;
import com.dalrorex.core.api.handler.QMOExpressHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.ReflectionUtils;

public class ExpressAdapterAd extends QMOExpressAd {

    public String tag = GlobalDefine.TAG_FRONT + "AdapterExpressAd";

    /**
     * Source of the channel that picks the adapter and of the code handed to its Init.
     */
    public UMSAdInfoBean adInfo = null;
    /**
     * Stays null for channels with no adapter class; each override guards on this.
     */
    public BaseAdapterExpressAd adapter = null;

    /**
     * Container the adapter renders into; must be non-null for show to proceed.
     */
    public ViewGroup parentGroup;

    public ExpressAdapterAd(UMSAdInfoBean adInfo) {
        this.adInfo = adInfo;
        // Read before createAdapter, which forwards this field to the adapter; reversing the order
        // would give the adapter a null container.
        this.parentGroup = AdManager.getInstance().getExpressGroup();
        this.adapter = createAdapter();
    }

    /**
     * Chooses the adapter class by channel. GDT, CSJ, MOBRAIN and any unlisted channel yield none,
     * while TOPON, QMO and OHY are created by class name. The method is final, so subclasses can't
     * alter what the constructor invokes.
     */
    public final BaseAdapterExpressAd createAdapter() {
        String channel = this.adInfo.getChannel();
        String code = this.adInfo.getCode();

        Activity activity = SysMgr.getInstance().activity;

        Object object = null;
        if (channel.equals(AdPlatformType.GDT.value) || channel.equals(AdPlatformType.CSJ.value) || channel.equals(AdPlatformType.MOBRAIN.value)) {
            object = null;
        } else if (channel.equals(AdPlatformType.TOPON.value)) {
            object = ReflectionUtils.newObj("com.dalrorex.adapter.topon.ads.TOPONAdapterExpressAd");
        } else if (channel.equals(AdPlatformType.QMO.value)) {
            object = ReflectionUtils.newObj("com.dalrorex.adapter.qmo.ads.qm.QMOAdapterExpressAdapter");
        } else if (channel.equals(AdPlatformType.OHY.value)) {
            object = ReflectionUtils.newObj("com.dalrorex.adapter.ohy.ads.OHYAdapterExpressAdapter");
        }

        BaseAdapterExpressAd adapter = null;
        // Casting an object that isn't a BaseAdapterExpressAd would throw ClassCastException here.
        if (object != null) {
            adapter = (BaseAdapterExpressAd) object;
        }
        if (adapter != null) {
            // The activity is captured from SysMgr when the wrapper is built, not when the ad is
            // shown.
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
        // A missing adapter is reported as UnLoad.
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
        // A missing adapter is reported as UnPlay.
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
            // Ready means the adapter's state equals LoadState.Loaded and nothing else.
            if (this.adapter.getLoadState().equals(LoadState.Loaded)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void load(AdParamInfo adParamInfo, QMOExpressHandler adapterExpressHandler) {
        if (this.adapter == null) {
            LogUtils.i(tag, "load->该adapter未创建:" + adInfo.toString());
            return;
        }
        // Attaching the handler before the state check lets a caller of an already loaded ad still
        // take over its callbacks.
        this.adapter.setAdListener(adapterExpressHandler);
        LogUtils.i(tag, "load->adapter.getLoadState():" + adapter.getLoadState());
        // A Loaded ad is left untouched; any other state triggers adapter.load.
        if (this.adapter.getLoadState().equals(LoadState.Loaded)) {

        } else {
            this.adapter.load(adParamInfo);
        }
    }

    @Override
    public void setParentViewGroup(ViewGroup viewGroup) {
        // Keeps the adapter and this wrapper in step, since show tests the local field before
        // displaying.
        if (this.adapter != null) {
            this.adapter.setParentViewGroup(viewGroup);
        }
        this.parentGroup = viewGroup;
    }

    @Override
    public void show(AdParamInfo adParamInfo, QMOExpressHandler adapterExpressHandler) {
        if (this.adapter == null) {
            LogUtils.e(tag, "show->该adapter未创建 channel:" + adInfo.toString());
            return;
        }
        // Registered before the container test, so the handler is set even if show bails out for
        // lack of a parent.
        this.adapter.setAdListener(adapterExpressHandler);
        if (this.parentGroup == null) {
            LogUtils.e(tag, "show->父容器未设置:" + adInfo.toString());
            return;
        }
        this.adapter.show(adParamInfo);
    }
}
