/*
 * Callbacks that a template (express) ad view sends to its adapter about loading, rendering,
 * exposure, clicks, closing, no fill and the target page. QMOAdapterExpressAdapter implements
 * them, and QMOExpressAdapterView calls onNoAD, onADLoaded, onRenderSuccess and onADClicked.
 */
package com.dalrorex.adapter.qmo.ads.qm.interfaces;

import android.view.View;

public interface QMONativeExpressADListener {

    /*
     * 模板广告加载成功
     */
    void onADLoaded();

    /*
     * 模板广告渲染失败
     */
    void onRenderFail();

    /*
     * 模板广告渲染成功
     * 建议在模板广告渲染成功时进行展示
     */
    void onRenderSuccess(View view, float width, float height);

    /*
     * 模板广告曝光
     */
    void onADExposure();

    /*
     * 模板广告点击
     */
    void onADClicked();

    /*
     * 广告被关闭
     */
    void onADClosed();

    /*
     * 没有广告
     */
    void onNoAD();

    /*
     * 离开应用时发送的回调
     */
    void onADLeftApplication();

    /*
     * 模板广告成功打开目标页
     */
    void onADOpenOverlay();

    /*
     * 广告关闭目标页
     */
    void onADCloseOverlay();

}
