/*
 * Presents a TopOn interstitial placement as the framework's full-screen video ad. Init creates
 * the ATInterstitial and registers this object as its listener, and _load and _show forward to the
 * SDK's load and show. Each SDK callback maps to one base-class notification: loaded to
 * adLoadedAndReady, shown to adStart, clicked to adClick, closed to adClose, video end to adEnd.
 * Load and video errors become show failures when _waitplay is set and load failures otherwise.
 */
package com.dalrorex.adapter.topon.ads;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterFullVideoAd;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.utils.LogUtils;

/**
 * 全屏视频广告的adapter实现
 * 该类为Topon全屏视频广告的adapter实现，基于Topon插屏广告
 */
public class TOPONAdapterFullVideoAd extends BaseAdapterFullVideoAd implements ATInterstitialListener {
    /**
     * 广告对象
     */
    protected ATInterstitial _ad;

    @Override
    public void Init(Activity context, String placementid) {
        TAG = GlobalDefine.TAG_FRONT + "TOPONAdapterFullVideoAd(" + placementid + "):";
        LogUtils.i(TAG, "Init");
        _context = context;
        _code = placementid;

        // The ad is built from the fields just assigned, so _context and _code must be set before
        // this line.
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
        // The stored Activity from Init is passed to show, and toShow runs right after the request
        // without waiting for onInterstitialAdShow.
        _ad.show(_context);
        toShow();
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        LogUtils.i(TAG, "onInterstitialAdLoadFail:" + adError.getCode());
        // A failure while waiting to play goes to adShowFail and any other to adLoadFail, with the
        // same four error fields in both cases.
        if (_waitplay) {
            adShowFail("" + adError.getCode(), adError.getDesc(), "" + adError.getPlatformCode(), adError.getPlatformMSG());
        } else {
            adLoadFail("" + adError.getCode(), adError.getDesc(), "" + adError.getPlatformCode(), adError.getPlatformMSG());
        }
    }

    @Override
    public void onInterstitialAdLoaded() {
        LogUtils.i(TAG, "onInterstitialAdLoaded");
        adLoadedAndReady();
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onInterstitialAdShow");
        // The network placement id of the ad actually shown is passed on; concatenation with an
        // empty string yields "null" if it is missing.
        adStart(atAdInfo.getNetworkPlacementId() + "");
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        // Video start is only logged; adStart is sent from onInterstitialAdShow.
        Log.i(TAG, "onInterstitialAdVideoStart:");
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onInterstitialAdClicked");
        adClick();
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onInterstitialAdClose");
        adClose();
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onInterstitialAdVideoEnd");
        adEnd();
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        LogUtils.i(TAG, "onInterstitialAdVideoError");
        // Video playback errors follow the same _waitplay routing as load failures.
        if (_waitplay) {
            adShowFail("" + adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
        } else {
            adLoadFail("" + adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
        }
    }
}
