/*
 * Wraps a platform-specific splash ad behind QMOSplashAd. It picks the delegate by channel string
 * and attaches it to a container view fetched from AdManager at construction. load and show take
 * no handler; callbacks are registered separately through setAdListener, which installs a
 * SplashHandlerForwarder that reads the listener field at event time. setParentViewGroup updates
 * both the stored container and the delegate's. Without a delegate, the queries return UnLoad,
 * UnPlay or false and the actions only log.
 */
package ad.adapter.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.AdManager;
import app.core.for_.SysMgr;
import com.dalrorex.core.api.ad.QMOSplashAd;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterSplashAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.enums.AdPlatformType;
import com.dalrorex.core.api.handler.QMOSplashHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.ReflectionUtils;

public class SplashAdAdapter extends QMOSplashAd {

    /**
     * SplashHandlerForwarder reads this through its wrapper reference to tag its log lines.
     */
    public String TAG = GlobalDefine.TAG_FRONT + "AdapterSplashAd";

    public BaseAdapterSplashAd adapter;
    public UMSAdInfoBean adInfo;
    public ViewGroup parentViewGroup;

    public SplashAdAdapter(UMSAdInfoBean adInfo){
        this.adInfo = adInfo;
        // Must be set before createAdapter runs, since createAdapter hands this container to the
        // new delegate; swapping these two lines would pass null.
        parentViewGroup = AdManager.getInstance().getSplashGroup();
        this.adapter = createAdapter();
    }

    public final BaseAdapterSplashAd createAdapter(){
        BaseAdapterSplashAd adapter = null;
        String channel = adInfo.getChannel();
        String code = adInfo.getCode();
        Activity activity = SysMgr.getInstance().activity;

        Object obj = null;
        // A null channel throws here; these three channels, like any unmatched one, leave obj
        // null, so the wrapper has no delegate.
        if (channel.equals(AdPlatformType.GDT.value)
                || channel.equals(AdPlatformType.CSJ.value)
                || channel.equals(AdPlatformType.MOBRAIN.value)){
            // these channels have no splash adapter
        }
        else if (channel.equals(AdPlatformType.TOPON.value)) {
            // The cast below throws ClassCastException if the object built from this name is not a
            // BaseAdapterSplashAd.
            obj = ReflectionUtils.newObj("com.dalrorex.adapter.topon.ads.TOPONAdapterSplashAd");
        }
        else if (channel.equals(AdPlatformType.OHY.value)){
            obj = ReflectionUtils.newObj("com.dalrorex.adapter.ohy.ads.OHYAdapterSplashAd");
        }
        if (obj != null) {
            adapter = (BaseAdapterSplashAd) obj;
        }
        if (adapter != null) {
            adapter.Init(activity, code);
            // The delegate receives its container right after Init, so it has one before any load
            // or show call.
            adapter.setParentViewGroup(parentViewGroup);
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
        if (adapter.getLoadState().equals(LoadState.Loaded)){
            return true;
        }
        return false;
    }

    @Override
    public void load(AdParamInfo adParamInfo) {
        if (adapter == null){
            LogUtils.i(TAG, "load->该adapter未创建:"+adInfo.toString());
            return;
        }
        LogUtils.i(TAG, "load->adapter.getLoadState():"+adapter.getLoadState());
        // An ad already in the Loaded state is left as it is; only other states trigger a delegate
        // load.
        if (adapter.getLoadState().equals(LoadState.Loaded)){

        }
        else{
            adapter.load(adParamInfo);
        }
    }

    @Override
    public void show(AdParamInfo adParamInfo) {
        if (adapter == null){
            LogUtils.i(TAG, "show->该adapter未创建 channel:"+adInfo.toString());
            return;
        }
        // No handler is passed here; events reach the caller only if setAdListener was called
        // beforehand.
        adapter.show(adParamInfo);
    }

    /**
     * Read by SplashHandlerForwarder on every callback; while it is null, events are dropped.
     */
    public QMOSplashHandler listener;

    @Override
    public void setParentViewGroup(ViewGroup parentViewGroup) {
        // The stored container is updated whether or not a delegate exists.
        if (adapter!=null){
            adapter.setParentViewGroup(parentViewGroup);
        }
        this.parentViewGroup = parentViewGroup;
    }

    @Override
    public void setAdListener(QMOSplashHandler splashAdListener) {
        this.listener = splashAdListener;
        if (adapter == null){
            LogUtils.i(TAG, "setAdListener->该adapter未创建 info:"+adInfo.toString());
            return;
        }
        // The forwarder holds this wrapper, not the handler, so a later change to the listener
        // field reroutes events; a new forwarder is still installed on each call.
        adapter.setAdListener(new SplashHandlerForwarder(this));
    }
}
