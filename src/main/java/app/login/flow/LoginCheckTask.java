package app.login.flow;

import app.config.UmsConfigManager;
import com.dalrorex.core.api.handler.LoginHandler;
import com.dalrorex.core.api.utils.LogUtils;

// 登录后置检查任务（SimCard/RealName）
public class LoginCheckTask implements Runnable {
    public final MpsdkMgr2 manager;
    public final LoginHandler handler;

    public LoginCheckTask(MpsdkMgr2 instance, LoginHandler handler) {
        this.manager = instance;
        this.handler = handler;
    }

    @Override
    public void run() {
        MpsdkMgr2 mpsdkMgr2 = this.manager;
        LoginHandler loginHandler = this.handler;
        // The config is read twice; both flags come from the same getConfig(null) call pattern.
        boolean checkSimCard = UmsConfigManager.getInstance().getConfig(null).getCheckSimCard();
        boolean openRealName = UmsConfigManager.getInstance().getConfig(null).getOpenRealName();
        if (!checkSimCard && !openRealName) {
            LogUtils.i(MpsdkMgr2.TAG, "loginCheck->配置不需要检查checkSimCard,openRealName ");
            mpsdkMgr2.onLoginSuccess(loginHandler);
        } else if (checkSimCard) {
            LogUtils.i(MpsdkMgr2.TAG, "loginCheck->配置需要检查checkSimCard");
            mpsdkMgr2.checkSimCard(new LoginCheckSuccessHandler(mpsdkMgr2, openRealName, loginHandler));
        } else if (openRealName) {
            LogUtils.i(MpsdkMgr2.TAG, "loginCheck->配置需要检查checkRealName");
            mpsdkMgr2.checkRealName(new LoginSuccessCallback(mpsdkMgr2, loginHandler));
        }
    }
}
