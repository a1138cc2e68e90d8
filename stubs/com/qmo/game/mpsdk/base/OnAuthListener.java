// Stand-in for the login/config/ad-list service (com.qmo.game.mpsdk.base): no service is reached; the authorization listener.
package com.qmo.game.mpsdk.base;

public interface OnAuthListener {
    void onCancel();

    void onDenied();

    void onError(String errorCode, String errorMsg);

    void onGetUserInfo(String openId, String sdkUserInfoJson, String errorMsg);

    void onSuccess(String openId, String responseJson, String errorMsg);
}
