/*
 * Wraps a platform-specific full-screen video ad behind the QMOFullVideoAd interface. The
 * constructor picks a delegate by the ad info's channel string and initialises it, and every later
 * call is forwarded to that delegate. When no delegate exists, because the channel is unmatched or
 * has no full-screen branch, the queries return UnLoad, UnPlay or false, and load and show only
 * log. The handler passed to load or show is installed on the delegate on every call, so the most
 * recent one receives callbacks.
 */
package ad.adapter.wrapper;

import android.app.Activity;

import app.core.for_.SysMgr;
import com.dalrorex.core.api.ad.QMOFullVideoAd;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterFullVideoAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.enums.AdPlatformType;
import com.dalrorex.core.api.handler.QMOFullVideoHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.ReflectionUtils;

public class FullVideoAdAdapter extends QMOFullVideoAd {

    public static final String TAG = GlobalDefine.TAG_FRONT + "AdapterFullVideoAd";

    /**
     * Null when the channel produced no delegate; every method checks this before forwarding.
     */
    public BaseAdapterFullVideoAd adapter;
    public UMSAdInfoBean adInfo;

    public FullVideoAdAdapter(UMSAdInfoBean adInfo){
        this.adInfo = adInfo;
        // createAdapter reads adInfo, so adInfo must be assigned first.
        this.adapter = createAdapter();
    }

    public final BaseAdapterFullVideoAd createAdapter(){
        BaseAdapterFullVideoAd adapter = null;
        String channel = adInfo.getChannel();
        String code = adInfo.getCode();
        // The activity is read once here, so the delegate is bound to whichever activity SysMgr
        // holds when the wrapper is constructed.
        Activity activity = SysMgr.getInstance().activity;

        Object obj = null;
        // equals is called on channel, so the channel must be non-null; a channel matching none of
        // the branches leaves obj null.
        if (channel.equals(AdPlatformType.GDT.value)
                || channel.equals(AdPlatformType.CSJ.value)
                || channel.equals(AdPlatformType.MOBRAIN.value)
        ){
            // these channels have no full-screen video adapter
        }
        else if (channel.equals(AdPlatformType.TOPON.value)) {
            // The delegate is built from a class name, and the cast below throws
            // ClassCastException if the object is not a BaseAdapterFullVideoAd.
            obj = ReflectionUtils.newObj("com.dalrorex.adapter.topon.ads.TOPONAdapterFullVideoAd");
        }
        else if (channel.equals(AdPlatformType.MPG.value)){
            obj = ReflectionUtils.newObj("com.dalrorex.adapter.mpg.ads.MPGAdapterFullVideoAd");
        }
        else if (channel.equals(AdPlatformType.OHY.value)){
            obj = ReflectionUtils.newObj("com.dalrorex.adapter.ohy.ads.OHYAdapterFullVideoAd");
        }
        if (obj!=null){
            adapter = (BaseAdapterFullVideoAd)obj;
        }
        if (adapter !=null){
            // Init receives the ad unit code from adInfo and runs only when a delegate exists, so
            // a non-null adapter field has always had Init called.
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
        LogUtils.i(TAG, "isAdReady->adapter.getLoadState():"+adapter.getLoadState());
        // Only LoadState.Loaded counts as ready; every other state yields false.
        if (adapter.getLoadState().equals(LoadState.Loaded)){
            return true;
        }
        return false;
    }

    @Override
    public void load(AdParamInfo adParamInfo, final QMOFullVideoHandler handler) {
        if (adapter == null){
            LogUtils.i(TAG, "load->该adapter未创建:"+adInfo.toString());
            return;
        }
        // The handler is installed before the state check, so a call that skips loading because an
        // ad is already Loaded still redirects later callbacks to this handler.
        adapter.setAdListener(handler);
        LogUtils.i(TAG, "load->adapter.getLoadState():"+adapter.getLoadState());
        // An ad that is already Loaded is kept rather than reloaded; the delegate is asked to load
        // only in other states.
        if (adapter.getLoadState().equals(LoadState.Loaded)){

        } else {
            adapter.load(adParamInfo);
        }
    }

    @Override
    public void show(AdParamInfo adParamInfo, final QMOFullVideoHandler handler) {
        if (adapter == null){
            LogUtils.i(TAG, "show->该adapter未创建 channel:"+adInfo.toString());
            return;
        }
        // Setting the listener again means show can run with a different handler from the one
        // given to load.
        adapter.setAdListener(handler);
        adapter.show(adParamInfo);
    }
}
