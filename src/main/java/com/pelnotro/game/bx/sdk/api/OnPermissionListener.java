package com.pelnotro.game.bx.sdk.api;

/**
 * @description:
 * HBBX SDK第一步调用init接口成功初始化SDK，然后再调用该接口请求应用所需要的权限。
 * 通常在游戏启动后，或弹出的游戏隐私提示页中点击了“同意”回调中调用此方法。
 * 该接口内部会调用Android系统提供的请求权限API，第一次调用时，Android系统会弹出请求授权提示框。
 */
public interface OnPermissionListener {
    /**
     * 授权结束/系统弹窗授权结束回调
     * @param status 状态
     */
    void complete(boolean status);
}
