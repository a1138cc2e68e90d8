/*
 * Presents a TopOn interstitial placement through the framework's interstitial adapter. Init
 * creates the ATInterstitial with this object as its listener, and _load and _show forward to the
 * SDK. Callbacks become base-class notifications: loaded to adLoadedAndReady, shown to adStart,
 * clicked to adClick, closed to adClose, video end to adEnd. Load errors and video errors are
 * split by _waitplay into show failures and load failures. Video start is only logged.
 */
package com.dalrorex.adapter.topon.ads;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterInterstitialAd;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.utils.LogUtils;

/**
 * 插屏广告的adapter实现
 * 该类为Topon插屏广告的adapter实现
 */
public class TOPONAdapterInterstitialAd extends BaseAdapterInterstitialAd implements ATInterstitialListener {
    /**
     * 广告对象
     */
    protected ATInterstitial _ad;

    @Override
    public void Init(Activity context, String placementid) {
        // TAG includes the placement id, so log lines from several instances can be told apart.
        TAG = GlobalDefine.TAG_FRONT + "TOPONAdapterInterstitialAd(" + placementid + "):";
        LogUtils.i(TAG, "Init");
        _context = context;
        _code = placementid;

        // This uses _context and _code assigned just above, so those assignments must come first.
        _ad = new ATInterstitial(_context, _code);
        _ad.setAdListener(this);

        _initState();
    }

    @Override
    protected void _load() {
        LogUtils.i(TAG, "_load");
        toLoad();
        _ad.load();
    }

    @Override
    protected void _show() {
        LogUtils.i(TAG, "_show" + _code);
        // toShow is called as soon as the show request is made; onInterstitialAdShow reports the
        // actual start separately.
        _ad.show(_context);
        toShow();
    }

    //Called when the interstitial ad fails to load.
    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        LogUtils.i(TAG, "onInterstitialLoadFail:" + adError.getCode());
        // With _waitplay set the error is reported through adShowFail, otherwise through
        // adLoadFail.
        if (_waitplay) {
            adShowFail("" + adError.getCode(), adError.getDesc(), "" + adError.getPlatformCode(), adError.getPlatformMSG());
        } else {
            adLoadFail("" + adError.getCode(), adError.getDesc(), "" + adError.getPlatformCode(), adError.getPlatformMSG());
        }
    }

    @Override
    public void onInterstitialAdLoaded() {
        LogUtils.i(TAG, "onInterstitialLoad");
        adLoadedAndReady();
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onInterstitialShow");
        // The network placement id of the shown ad is passed on, converted to a string.
        adStart(atAdInfo.getNetworkPlacementId() + "");
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onInterstitialAdClicked");
        adClick();
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onInterstitialClosed");
        adClose();
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        // This is only logged, with no base-class notification.
        Log.i(TAG, "onInterstitialAdVideoStart:");
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        Log.i(TAG, "onInterstitialAdVideoEnd:");
        adEnd();
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        Log.i(TAG, "onInterstitialAdVideoError:" + adError.getDesc());
        // Video errors follow the same routing as a load failure.
        if (_waitplay) {
            adShowFail("" + adError.getCode(), adError.getDesc(), "" + adError.getPlatformCode(), adError.getPlatformMSG());
        } else {
            adLoadFail("" + adError.getCode(), adError.getDesc(), "" + adError.getPlatformCode(), adError.getPlatformMSG());
        }
    }
}
