/*
 * Reads two config flags, decides which post-login checks to run and starts the first one. Later
 * steps are chained through handlers, so onLoginSuccess runs only after every enabled check
 * passes.
 */
package app.login.flow;

import app.config.UmsConfigManager;
import com.dalrorex.core.api.handler.LoginHandler;
import com.dalrorex.core.api.utils.LogUtils;

// 登录后置检查任务（SimCard/RealName）
public class LoginCheckTask implements Runnable {
    public final MpsdkMgr manager;
    public final LoginHandler handler;

    public LoginCheckTask(MpsdkMgr instance, LoginHandler handler) {
        this.manager = instance;
        this.handler = handler;
    }

    @Override
    public void run() {
        MpsdkMgr mpsdkMgr = this.manager;
        LoginHandler loginHandler = this.handler;
        boolean checkSimCard = UmsConfigManager.getInstance().getConfig(null).getCheckSimCard();
        boolean openRealName = UmsConfigManager.getInstance().getConfig(null).getOpenRealName();
        if (!checkSimCard && !openRealName) {
            LogUtils.i(MpsdkMgr.TAG, "loginCheck->配置不需要检查checkSimCard,openRealName ");
            mpsdkMgr.onLoginSuccess(loginHandler);
        } else if (checkSimCard) {
            LogUtils.i(MpsdkMgr.TAG, "loginCheck->配置需要检查checkSimCard");
            mpsdkMgr.checkSimCard(new LoginCheckSuccessHandler(mpsdkMgr, openRealName, loginHandler));
        } else if (openRealName) {
            LogUtils.i(MpsdkMgr.TAG, "loginCheck->配置需要检查checkRealName");
            mpsdkMgr.checkRealName(new LoginSuccessCallback(mpsdkMgr, loginHandler));
        }
    }
}
