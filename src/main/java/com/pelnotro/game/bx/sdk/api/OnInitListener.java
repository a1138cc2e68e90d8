/*
 * Callback passed through HbbxApi.init to NativeHelper to signal that initialization has ended.
 */
package com.pelnotro.game.bx.sdk.api;

public interface OnInitListener {
    /**
     * 初始化结束回调
     */
    void complete();
}
