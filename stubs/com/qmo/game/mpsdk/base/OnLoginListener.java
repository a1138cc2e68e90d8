// Stand-in for the login/config/ad-list service (com.qmo.game.mpsdk.base): no service is reached; the login listener.
package com.qmo.game.mpsdk.base;

public interface OnLoginListener {
    void onCancel();

    void onDenied();

    void onError(String errorCode, String errorMsg);

    void onGetUserInfo(String openId, String avatarUrl, String nickName, String sdkUserInfoJson);

    void onSuccess(Account account);
}
