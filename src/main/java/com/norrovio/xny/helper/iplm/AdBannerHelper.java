/*
 * Shows a banner ad at the bottom of the screen for an Egret native app. initAd builds and starts
 * loading the banner, then registers a listener that passes load, failure, click, show and close
 * events to the game through callExternalInterface. showAd attaches the banner to the root frame
 * layout and closeAd detaches it; until initAd has run, both do only their parent calls.
 */
package com.norrovio.xny.helper.iplm;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.norrovio.xny.helper.AdHelperParent;
import com.norrovio.xny.uikit.LogUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;

//横幅广告
public class AdBannerHelper extends AdHelperParent {

    /**
     * Stays null until initAd runs, which is why showAd and closeAd check it first.
     */
    private ATBannerView _mBannerView;

    public AdBannerHelper(Activity activity, EgretNativeAndroid nativeAndroid) {
        super(activity, nativeAndroid);
        _AdType = 4;
    }

    @Override
    public void initAd(String id)
    {
        super.initAd(id);
        _mBannerView = new ATBannerView(_activity);
        _mBannerView.setPlacementId(id);
        // The banner is as wide as the screen in pixels and as tall as its content, and it is
        // pinned to the bottom of the frame layout.
        int screenWidth = _activity.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        _mBannerView.setLayoutParams(lp);
        LogUtil.I("横幅广告开始预加载:"+_adId);
        _mBannerView.loadAd();

        _mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                _nativeAndroid.callExternalInterface(AdAction.onAdLoaded, "");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                _nativeAndroid.callExternalInterface(AdAction.onAdLoadFail, getInfo(adError.getFullErrorInfo(),_extra,2));
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                _nativeAndroid.callExternalInterface(AdAction.onAdClicked, getInfo(entity.toString(),_extra,2));
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                _nativeAndroid.callExternalInterface(AdAction.onAdShow, getInfo(entity.toString(),_extra,2));
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // A close from the ad removes the view itself, so a later showAd can add it again
                // because its parent is null.
                if (_mBannerView != null && _mBannerView.getParent() != null) {
                    ((ViewGroup) _mBannerView.getParent()).removeView(_mBannerView);
                }
                _nativeAndroid.callExternalInterface(AdAction.onAdClose, getInfo(entity.toString(),_extra,2));
            }

            // Auto refresh success and failure are not passed to the game.
            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });
    }

    @Override
    public void showAd(String extra)
    {
        super.showAd(extra);
        if(_mBannerView != null)
        {
            // Adding a view that already has a parent would throw, so a repeated showAd leaves it
            // where it is.
            if(_mBannerView.getParent() == null)
            {
                _nativeAndroid.getRootFrameLayout().addView(_mBannerView);
            }
        }
    }

    @Override
    public void closeAd()
    {
        super.closeAd();
        if(_mBannerView != null)
        {
            // Does nothing when the banner is not attached, so closeAd can be called more than
            // once.
            if(_mBannerView.getParent() != null)
            {
                ((ViewGroup) _mBannerView.getParent()).removeView(_mBannerView);
            }
        }
    }
}
