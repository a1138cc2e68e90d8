/*
 * Connects a DeepLinkExpressADView to the core express-ad base class. Init builds the view with
 * this adapter as its listener, and loadAd starts a load only from the UnLoad state. The view's
 * callbacks are then turned into base-class events. A successful load triggers a render, and only
 * a successful render reports the ad as ready. A render failure or a missing ad reports a load
 * failure instead. The public show, close and load overrides are empty, so callers drive the ad
 * through loadAd and closeAd.
 */
package com.dalrorex.adapter.qmo.ads.deeplink;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.dalrorex.adapter.qmo.ads.deeplink.interfaces.DeepLinkExpressADListener;
import com.dalrorex.adapter.qmo.ads.deeplink.view.DeepLinkExpressADView;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterExpressAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.info.AdParamInfo;

import org.json.JSONObject;

public class DeepLinkAdapterExpressAd extends BaseAdapterExpressAd implements DeepLinkExpressADListener {

    private DeepLinkExpressADView _ad;
    private JSONObject _extra;

    @Override
    public void Init(Activity context, String code) {
        TAG = GlobalDefine.TAG_FRONT + "DeepLinkAdapterExpressAd(" + code + "):";
        _context = context;
        _code = code;

        // The adapter passes itself as the listener, so the view's callbacks land in the onAD* and
        // onRender* methods below.
        _ad = new DeepLinkExpressADView(context, code, this);

        _initState();

    }
    @Override
    public void show(AdParamInfo adParamInfo) {
    }

    @Override
    protected void _show() {
    }

    @Override
    public void close(AdParamInfo adParamInfo) {

    }

    @Override
    protected void _close() {
    }

    public void closeAd(){
        Log.d(TAG, "closeAd");
        toClose();
    }

    @Override
    public void load(AdParamInfo adParamInfo) {

    }

    public void loadAd() {
        Log.d(TAG, "loadAd");

        // Any state other than UnLoad makes loadAd a no-op, so repeated calls do not start a
        // second load.
        if (this._loadstate == LoadState.UnLoad) {
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        // The base class is told about the load before the view is asked to fetch the ad.
        toLoad();

        _ad.loadAD(_extra);
    }

    protected void _render() {
        Log.d(TAG, "_render");
        if(_ad != null)
            _ad.render();
    }

    @Override
    public void onADLoaded() {
        Log.i(TAG, "onADLoaded: ");

        // Loading alone does not report readiness; the view is rendered first, and onRenderSuccess
        // or onRenderFail settles the result.
        _render();
    }

    @Override
    public void onRenderFail() {
        Log.i(TAG, "onRenderFail");
        // Codes "0" mark a render failure, while onNoAD uses "1", so the two failure paths can be
        // told apart.
        adLoadFail("0", "", "0", "");
    }


    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.i(TAG, "onRenderSuccess");

        adLoadedAndReady();
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
        adClick();
    }

    @Override
    public void onADCloseOverlay() {

    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        adEnd();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onNoAD() {
        Log.i(TAG, "onNoAD");
        adLoadFail("1", "onNoAD", "1", "onNoAD");
    }
}
