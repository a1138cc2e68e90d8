/*
 * Wraps an AnyThink interstitial ad for the Egret game. initAd builds the interstitial for the
 * given placement, attaches a listener and starts a first load. showAd then either shows a ready
 * ad or, failing that, starts another load. Most listener callbacks only log; the show callback is
 * the only one that reports back to the game. initAd must run before showAd, because showAd uses
 * the interstitial without a null check.
 */
package com.norrovio.xny.helper.iplm;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.norrovio.xny.helper.AdHelperParent;
import com.norrovio.xny.uikit.LogUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class AdInnerHelper extends AdHelperParent {

    boolean mIsLoaded = false;

    private ATInterstitial _mInterstitialAd;

    public AdInnerHelper(Activity activity, EgretNativeAndroid nativeAndroid) {
        super(activity, nativeAndroid);
        _AdType = 2;
    }

    @Override
    public void initAd(String adId) {
        super.initAd(adId);
        // Calling initAd again replaces this object with a new interstitial and listener, so only
        // the latest placement id is used for loads and shows.
        _mInterstitialAd = new ATInterstitial(_activity, adId);
        _mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LogUtil.I("插屏广告加载成功");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                LogUtil.E("插屏广告加载失败:" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                LogUtil.I("插屏广告点击:" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                LogUtil.I("插屏广告展示:" + atAdInfo.toString());

                // The game is told the ad was shown on show, so interstitials with no video send
                // onAdShow too.
                _nativeAndroid.callExternalInterface(AdAction.onAdShow, getInfo(atAdInfo.toString(), _extra, 1));
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                LogUtil.I("插屏广告关闭:" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                LogUtil.I("插屏广告开始播放:" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                LogUtil.I("插屏广告播放结束:" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                LogUtil.I("插屏广告播放失败:" + adError.getFullErrorInfo());
            }
        });
        LogUtil.I("插屏广告开始预加载1:" + _adId);
        // The first preload happens here, so that a later showAd can find an ad already ready and
        // show it at once.
        _mInterstitialAd.load();
    }

    @Override
    public void showAd(String info) {
        super.showAd(info);
        // If no ad is ready, nothing is shown and the game gets no callback from this method. The
        // load started here only lets a later showAd call succeed.
        if (_mInterstitialAd.isAdReady()) {
            _mInterstitialAd.show(_activity);
        } else {
            LogUtil.I("插屏广告开始预加载2:" + _adId);
            _mInterstitialAd.load();
        }
    }
}
