/*
 * Adapts a LoginHandler to a SuccessHandler: a failure is passed straight to the LoginHandler,
 * while success calls mpsdkMgr.onLoginSuccess with that same handler.
 */
package app.login.flow;

import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.LoginHandler;
import com.dalrorex.core.api.handler.SuccessHandler;

public class LoginSuccessCallback implements SuccessHandler {
    public final MpsdkMgr mpsdkMgr;
    public final LoginHandler loginHandler;

    public LoginSuccessCallback(MpsdkMgr mpsdkMgr, LoginHandler loginHandler) {
        this.mpsdkMgr = mpsdkMgr;
        this.loginHandler = loginHandler;
    }

    @Override
    public void onFail(FailError err) {
        loginHandler.onFail(err);
    }


    @Override
    public void onSuccess() {
        mpsdkMgr.onLoginSuccess(loginHandler);
    }
}
