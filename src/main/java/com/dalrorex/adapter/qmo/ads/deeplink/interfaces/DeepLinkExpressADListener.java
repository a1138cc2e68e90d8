/*
 * Declares the callbacks for a deep-link express ad: load, render success or failure, click,
 * close, overlay open and close, leaving the application, exposure, and no ad.
 * DeepLinkAdapterExpressAd implements it.
 */
package com.dalrorex.adapter.qmo.ads.deeplink.interfaces;

import android.view.View;

public interface DeepLinkExpressADListener {

    /**
     * 信息流自渲染广告加载成功回调
     */
    void onADLoaded();

    /**
     * 信息流自渲染广告渲染成功回调
     */
    void onRenderSuccess(View view, float width, float height);

    /**
     * 信息流自渲染广告渲染失败回调
     */
    void onRenderFail();

    /**
     * 信息流自渲染广告点击回调
     */
    void onADClicked();

    /**
     * 信息流自渲染广告关闭回调
     */
    void onADClosed();

    /**
     * 点击打开应用回调
     */
    void onADLeftApplication();

    /**
     * 全屏广告页打开回调方法
     */
    void onADOpenOverlay();

    /**
     * 全屏广告页关闭回调方法
     */
    void onADCloseOverlay();

    /**
     * 曝光回调
     */
    void onADExposure();

    /**
     * 信息流自渲染广告加载失败回调
     */
    void onNoAD();
}
