/*
 * Continues the login checks after the SIM-card check passes. If checkRealName is false it
 * finishes login straight away. Otherwise it runs the real-name check and finishes login only when
 * that check succeeds. A failure from either check goes to the same LoginHandler.
 */
package app.login.flow;

import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.LoginHandler;
import com.dalrorex.core.api.handler.SuccessHandler;
import com.dalrorex.core.api.utils.LogUtils;

// SimCard 检查成功后继续 RealName
public class LoginCheckSuccessHandler implements SuccessHandler {
    public final MpsdkMgr manager;
    /**
     * LoginCheckTask fills this from the openRealName config flag.
     */
    public final boolean checkRealName;
    public final LoginHandler handler;

    public LoginCheckSuccessHandler(MpsdkMgr instance, boolean checkRealName, LoginHandler loginHandler) {
        this.manager = instance;
        this.checkRealName = checkRealName;
        this.handler = loginHandler;
    }

    @Override
    public void onFail(FailError error) {
        this.handler.onFail(error);
    }

    @Override
    public void onSuccess() {
        if (!this.checkRealName) {
            LogUtils.i(MpsdkMgr.TAG, "loginCheck->配置不需要检查checkRealName");
            this.manager.onLoginSuccess(this.handler);
        } else {
            LogUtils.i(MpsdkMgr.TAG, "loginCheck->配置需要检查checkRealName");
            // The anonymous handler forwards the real-name result. Success finishes login with the
            // original handler, and failure goes to that same handler.
            this.manager.checkRealName(new SuccessHandler() {
                @Override
                public void onFail(FailError error) {
                    LoginCheckSuccessHandler.this.handler.onFail(error);
                }

                @Override
                public void onSuccess() {
                    LoginCheckSuccessHandler.this.manager.onLoginSuccess(LoginCheckSuccessHandler.this.handler);
                }
            });
        }
    }
}
