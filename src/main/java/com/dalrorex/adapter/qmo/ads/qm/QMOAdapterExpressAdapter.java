/*
 * Connects QMOExpressAdapterView to the BaseAdapterExpressAd lifecycle by acting as the view's
 * listener. Init must run first because it creates the view, which _load and _show then use.
 * Loading runs through callbacks: _load asks the view for an ad, onADLoaded asks it to render, and
 * onRenderSuccess reports the ad ready. onNoAD and onRenderFail report a load failure instead.
 * _show attaches the view to the base class's parent container and reports exposure, and _close
 * detaches it.
 */
package com.dalrorex.adapter.qmo.ads.qm;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.dalrorex.adapter.qmo.ads.qm.interfaces.QMONativeExpressADListener;
import com.dalrorex.adapter.qmo.ads.qm.view.QMOExpressAdapterView;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterExpressAd;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.ViewUtils;

public class QMOAdapterExpressAdapter extends BaseAdapterExpressAd implements QMONativeExpressADListener {

    private QMOExpressAdapterView _ad;

    @Override
    public void Init(Activity context,String code) {
        // The code is part of the tag, so log lines from different ad slots can be told apart.
        TAG = GlobalDefine.TAG_FRONT + "QMOAdapterExpressAdapter("+code+"):";
        LogUtils.i(TAG,"Init");
        _context = context;
        _code = code;
        _ad = new QMOExpressAdapterView(context, code, this);
        // The view is created before _initState, so the state set up there already has an ad view
        // to work with.
        _initState();
    }

    @Override
    protected void _load() {
        LogUtils.i(TAG,"_load");
        toLoad();
        _ad.loadAD();
    }

    @Override
    protected void _show() {
        LogUtils.i(TAG,"_show");
        if (_viewgroup==null){
            LogUtils.e(TAG,"_show: 未设置父容器");
            return;
        }
        // A view that still has a parent cannot be added to another container, so it is detached
        // first; this also lets _show run again after an earlier show.
        ViewUtils.removeSelf(_ad);
        _viewgroup.addView(_ad);
        // Positioning is applied after addView, once the view sits in _viewgroup, using the layout
        // rate from _paramInfo.
        ViewUtils.setPosByLayoutRate(_ad,_paramInfo.layout);
        toShow();
        onADExposure();

    }

    @Override
    protected void _close() {
        ViewUtils.removeSelf(_ad);
        toClose();
        adClose();
    }

    @Override
    public void onADLoaded() {
        Log.i(TAG,"onADLoaded: ");
        // The view's render calls onRenderSuccess straight away, so a successful load reaches
        // adLoadedAndReady within this same call.
        _ad.render();
    }

    @Override
    public void onRenderFail() {
        Log.i(TAG,"onRenderFail");
        // The failure passes the callback name as two of its arguments and empty strings as the
        // other two.
        adLoadFail("","onRenderFail","","onRenderFail");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.i(TAG,"onRenderSuccess");
        adLoadedAndReady();
    }

    @Override
    public void onADExposure() {
        Log.i(TAG,"onADExposure");
        // Exposure is reported by _show once the view is in its container, not while loading.
        adStart("0");
    }

    @Override
    public void onADClicked() {
        Log.i(TAG,"onADClicked");
        adClick();
    }

    @Override
    public void onADClosed() {
        Log.i(TAG,"onADClosed");
        adEnd();
    }

    @Override
    public void onNoAD() {
        Log.i(TAG,"onNoAD");
        adLoadFail("","onNoAD","","onNoAD");
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }
}
