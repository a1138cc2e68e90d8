/*
 * Wraps a TopOn ATBannerView placement in the framework's banner adapter lifecycle. Init builds
 * the view and registers this object as its listener. _load starts an SDK load, _show attaches the
 * view to the caller-supplied parent container, and _close detaches it. SDK callbacks become the
 * base class's adLoadedAndReady, adLoadFail, adStart, adClick and adClose notifications. Init must
 * run before any other call, because the other methods use the view it creates.
 */
package com.dalrorex.adapter.topon.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterBannerAd;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.ViewUtils;

/**
 * 横幅广告的adapter实现
 * 该类为Topon横幅广告的adapter实现
 */
public class TOPONAdapterBannerAd extends BaseAdapterBannerAd implements ATBannerListener {
    /**
     * 广告对象
     */
    protected ATBannerView _ad;

    @Override
    public void Init(Activity context, String placementid) {
        // TAG is set first because every log call below uses it.
        TAG = GlobalDefine.TAG_FRONT + "TOPONAdapterBannerAd(" + placementid + "):";
        LogUtils.i(TAG, "Init");
        _context = context;
        _code = placementid;

        _ad = new ATBannerView(context);
        _ad.setPlacementId(placementid);
        _ad.setBannerAdListener(this);

        _initState();
    }

    @Override
    protected void _load() {
        LogUtils.i(TAG, "_load");
        toLoad();

        _ad.loadAd();
    }

    @Override
    protected void _show() {
        LogUtils.i(TAG, "_show");
        if (_viewgroup == null) {
            LogUtils.e(TAG, "_show: 未设置父容器");
            return;
        }

        // The layout params are computed from the layout rates in _paramInfo, resolved against the
        // stored context.
        ViewGroup.MarginLayoutParams vgparams = ViewUtils.getVGLayoutByLayoutRate(_context, _paramInfo.layout);
        if (_ad != null) {
            // The view is detached from any earlier parent first, because Android throws when
            // adding a view that already has a parent, so a repeated _show would fail.
            ViewUtils.removeSelf(_ad);
            _viewgroup.addView(_ad, vgparams);
        }
        toShow();
    }

    @Override
    protected void _close() {
        // The view object is kept, so a later _show can attach the same banner again.
        ViewUtils.removeSelf(_ad);
        toClose();

        adClose();
    }

    @Override
    public void onBannerLoaded() {
        LogUtils.i(TAG, "onBannerLoaded");
        adLoadedAndReady();
    }

    @Override
    public void onBannerFailed(AdError adError) {
        LogUtils.i(TAG, "onBannerFailed, " + adError.getCode());
        // Numeric codes are turned into strings by concatenation with an empty string before being
        // passed on.
        adLoadFail("" + adError.getCode(), adError.getDesc(), "" + adError.getPlatformCode(), adError.getPlatformMSG());
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onBannerClicked:");
        adClick();
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onBannerShow:");
        adStart(atAdInfo.getNetworkPlacementId() + "");
    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onAdClosed:");
        adClose();
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
        // Auto-refresh success and failure are only logged, and the base class gets no lifecycle
        // notification for them.
        LogUtils.i(TAG, "onBannerAutoRefreshed:" + atAdInfo.getAdsourceId());
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        LogUtils.i(TAG, "onBannerAutoRefreshFail:" + adError.getPlatformMSG());
    }
}
