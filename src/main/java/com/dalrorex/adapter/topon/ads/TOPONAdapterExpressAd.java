/*
 * Adapts a TopOn native placement to the framework's feed ad lifecycle. ATNative performs the
 * request and reports load results to this object. The loaded NativeAd is rendered into an
 * ATNativeAdView through TOPONNativeRender and reports impressions, clicks and video end here.
 * _show needs both a parent container and a loaded ad. _close destroys the view and swaps in a
 * fresh one, so the next _show has a usable view.
 */
package com.dalrorex.adapter.topon.ads;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.dalrorex.adapter.topon.ads.other.TOPONNativeRender;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterExpressAd;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.ViewUtils;

/**
 * 原生信息流广告的adapter实现
 * 该类为Topon原生广告的adapter实现
 */
public class TOPONAdapterExpressAd extends BaseAdapterExpressAd implements ATNativeNetworkListener, ATNativeEventListener {
    /**
     * 广告对象
     */
    protected ATNative _ad;
    /**
     * Renderer passed to renderAdView; it is created once in Init and reused for every show.
     */
    protected TOPONNativeRender _adRender;
    /**
     * Container the native ad is rendered into; it is replaced with a new instance on every
     * _close.
     */
    protected ATNativeAdView _adView;

    @Override
    public void Init(Activity context, String placementid) {
        TAG = GlobalDefine.TAG_FRONT + "TOPONAdapterExpressAd(" + placementid + "):";
        LogUtils.i(TAG, "Init");
        _context = context;
        _code = placementid;

        // The third argument registers this object for load success and failure callbacks.
        _ad = new ATNative(context, placementid, this);

        _adView = new ATNativeAdView(context);
        _adRender = new TOPONNativeRender(context);
        _initState();
    }

    @Override
    protected void _load() {
        LogUtils.i(TAG, "_load");
        toLoad();
        _ad.makeAdRequest();
    }

    @Override
    protected void _show() {
        LogUtils.i(TAG, "_show");
        if (_viewgroup == null) {
            LogUtils.e(TAG, "_show: 未设置父容器");
            return;
        }

        NativeAd nativeAd = _ad.getNativeAd();
        // With nothing loaded, a show request turns into a new load request and nothing is
        // displayed.
        if (nativeAd == null) {
            LogUtils.e(TAG, "_show: nativeAd is null");
            _load();
            return;
        }

        if (_adView == null) {
            LogUtils.e(TAG, "_show: _adView is null");
            return;
        }

        // Removing the view from a previous parent before adding it avoids Android's exception for
        // a view that already has a parent.
        ViewUtils.removeSelf(_adView);
        _viewgroup.addView(_adView);

        // The view is attached first, then gets its listener, is rendered and prepared, and
        // layout-rate positioning is applied last to the attached, rendered view.
        nativeAd.setNativeEventListener(this);
        nativeAd.renderAdView(_adView, _adRender);
        nativeAd.prepare(_adView);

        ViewUtils.setPosByLayoutRate(_adView, _paramInfo.layout);

        toShow();
    }

    @Override
    protected void _close() {
        ViewUtils.removeSelf(_adView);
        // After destory the old view is dropped, and a new empty view takes its place for the next
        // _show.
        _adView.destory();
        _adView = new ATNativeAdView(_context);

        toClose();

        adClose();
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        LogUtils.i(TAG, "onNativeAdLoadFail, " + adError.getCode());
        // _waitplay decides which failure the base class hears: a failure while waiting to play is
        // a show failure, and any other is a load failure.
        if (_waitplay) {
            adShowFail("" + adError.getCode(), adError.getDesc(), "" + adError.getPlatformCode(), adError.getPlatformMSG());
        } else {
            adLoadFail("" + adError.getCode(), adError.getDesc(), "" + adError.getPlatformCode(), adError.getPlatformMSG());
        }
    }

    @Override
    public void onNativeAdLoaded() {
        LogUtils.i(TAG, "onNativeAdLoaded");
        adLoadedAndReady();
    }

    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onAdImpressed: " + atAdInfo.toString());
        // The impression reports the start, with or without video (an ad without video has no onAdVideoStart).
        adStart(atAdInfo.getNetworkPlacementId() + "");
    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onAdClicked:");
        adClick();
    }

    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
        // Video start is only logged, because the start notification is sent from onAdImpressed
        // instead.
        LogUtils.i(TAG, "onAdShow:");
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
        Log.i(TAG, "onAdVideoEnd");
        adEnd();
    }
}
