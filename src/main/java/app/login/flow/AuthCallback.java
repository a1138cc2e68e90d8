/*
 * Turns the SDK's authorization callbacks into AuthHandler results. Cancel, deny and error each
 * become a FailError passed to handler.onFail. Success builds a UserInfo from the openId alone and
 * passes it to handler.onSuccess. onGetUserInfo only logs, so the handler hears nothing from it.
 */
package app.login.flow;

import com.qmo.game.mpsdk.base.OnAuthListener;
import com.dalrorex.core.api.enums.ErrorCode;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.AuthHandler;
import com.dalrorex.core.api.info.UserInfo;
import com.dalrorex.core.api.utils.LogUtils;

// 微信授权回调（获取 openId）
public class AuthCallback implements OnAuthListener {
    public final AuthHandler handler;

    public AuthCallback(MpsdkMgr instance, AuthHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel() {
        LogUtils.i(MpsdkMgr.TAG, "Auth::onCancel:");
        this.handler.onFail(new FailError(ErrorCode.LOGINERROR_CANCEL, "取消第三方登录授权"));
    }

    @Override
    public void onDenied() {
        LogUtils.i(MpsdkMgr.TAG, "Auth::onDenied:");
        this.handler.onFail(new FailError(ErrorCode.LOGINERROR_DENIED, "拒绝第三方登录授权"));
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        LogUtils.e(MpsdkMgr.TAG, "Auth::onError: code: " + errorCode + " message: " + errorMsg);
        // The SDK's own code and message are kept in the FailError next to the app error code, so
        // the caller can see why the SDK failed.
        this.handler.onFail(new FailError(ErrorCode.LOGINERROR_CANCEL, errorCode, errorMsg));
    }

    @Override
    public void onGetUserInfo(String openId, String sdkUserInfoJson, String errorMsg) {
        LogUtils.i(MpsdkMgr.TAG, "Auth::onGetUserInfo: openid: " + openId + " userinfo:" + sdkUserInfoJson);
    }

    @Override
    public void onSuccess(String openId, String responseJson, String errorMsg) {
        LogUtils.i(MpsdkMgr.TAG, "Auth::onSuccess:" + openId.toString());
        // Only openid here comes from the SDK. Every other field is a fixed value, such as an
        // empty nickname and headimgurl, sex 1 and country CN, so the resulting UserInfo carries
        // nothing beyond the openId.
        UserInfo info = UserInfo.creatFromJsonString_WX(String.format("{\"openid\":\"%s\",\"nickname\":\"\",\"sex\":1,\"language\":\"zh_CN\",\"city\":\"\",\"province\":\"\",\"country\":\"CN\",\"headimgurl\":\"\",\"privilege\":[],\"unionid\":\"\"}", openId));
        this.handler.onSuccess(info);
    }
}
