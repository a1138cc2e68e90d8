/*
 * Turns the SDK's login callbacks into LoginHandler results. Cancel, deny and error go straight to
 * handler.onFail. Login success and user info arrive as two separate callbacks. onSuccess marks
 * the manager logged in. onGetUserInfo marks the SDK ready and stores a LoginInfo built from the
 * SDK account and user JSON. Both then call MpsdkMgr.tryPostLogin, so it runs after each callback,
 * in whichever order they arrive.
 */
package app.login.flow;

import com.qmo.game.mpsdk.base.Account;
import com.qmo.game.mpsdk.base.MpsdkApi;
import com.qmo.game.mpsdk.base.OnLoginListener;
import com.dalrorex.core.api.enums.ErrorCode;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.LoginHandler;
import com.dalrorex.core.api.info.LoginInfo;
import com.dalrorex.core.api.info.UserInfo;
import com.dalrorex.core.api.utils.LogUtils;
import app.core.for_.SysMgr;

// 账号登录回调
public class LoginCallback implements OnLoginListener {
    public final MpsdkMgr manager;
    public final LoginHandler handler;

    public LoginCallback(MpsdkMgr instance, LoginHandler handler) {
        this.manager = instance;
        this.handler = handler;
    }

    @Override
    public void onCancel() {
        LogUtils.i(MpsdkMgr.TAG, "Login::onCancel:");
        this.handler.onFail(new FailError(ErrorCode.LOGINERROR_CANCEL, "取消第三方登录授权"));
    }

    @Override
    public void onDenied() {
        LogUtils.i(MpsdkMgr.TAG, "Login::onDenied:");
        this.handler.onFail(new FailError(ErrorCode.LOGINERROR_DENIED, "拒绝第三方登录授权"));
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        LogUtils.e(MpsdkMgr.TAG, "Login::onError: code: " + errorCode + " message: " + errorMsg);
        this.handler.onFail(new FailError(ErrorCode.LOGINERROR_DENIED, errorCode, errorMsg));
        // Only an error message exactly equal to "illegal user" also shows a toast saying the
        // player is flagged as risky and barred from the game. The failure has already gone to the
        // handler either way.
        if ("illegal user".equals(errorMsg)) {
            SysMgr.getInstance().showToast("检测到风险用户，禁止进入游戏 \n--------数盟提供技术支持");
        }
    }

    @Override
    public void onGetUserInfo(String openId, String avatarUrl, String nickName, String sdkUserInfoJson) {
        LogUtils.i(MpsdkMgr.TAG, "Login::onGetUserInfo: openid: " + openId + " userinfo:" + sdkUserInfoJson);
        MpsdkMgr.setSdkReady(this.manager, true);
        // The account is read from the SDK singleton at this point rather than passed in by the
        // callback.
        Account account = MpsdkApi.getInstance().getAccount();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setAccount(account);
        loginInfo.setUserinfo(UserInfo.creatFromJsonString_WX(sdkUserInfoJson));
        // The LoginInfo is stored on the manager before tryPostLogin, so it is already in place
        // when that call runs.
        this.manager.loginInfo = loginInfo;
        MpsdkMgr.tryPostLogin(this.manager, this.handler);
    }

    @Override
    public void onSuccess(Account account) {
        LogUtils.i(MpsdkMgr.TAG, "Login::onSuccess:" + account.toString());
        MpsdkMgr.setLoggedIn(this.manager, true);
        MpsdkMgr.tryPostLogin(this.manager, this.handler);
    }
}
