/*
 * Runs on the main thread once the config arrives. It first applies the global switches from the
 * config, blocking screenshots on the activity's window and turning off login permissions, and
 * then passes a privacy gate. When the config's privacy switch is off, success is reported at
 * once. When it is on, success is reported if an agreement is already stored locally, and
 * otherwise a protocol dialog is shown and success is reported when the user agrees. The caller's
 * SuccessHandler may be null, because resultHandler checks it before each call.
 */
package app.config;

import android.view.WindowManager;

import com.qmo.game.mpsdk.base.MpsdkApi;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.SuccessHandler;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.view.dialog.ProtocolDialog;
import app.core.for_.SysMgr;
import app.core.for_.try_.LocalStorageMgr;
import app.login.flow.MpsdkMgr;

public class PrivacyCheckTask implements Runnable {
    public final UmsConfigManager owner;
    public final SuccessHandler handler;

    public PrivacyCheckTask(UmsConfigManager umsConfigManager, SuccessHandler handler) {
        this.owner = umsConfigManager;
        this.handler = handler;
    }

    @Override
    public void run() {
        //是否截屏
        if (owner.config!=null && owner.config.getNoScreenShot()) {
            LogUtils.i(UmsConfigManager.TAG, "exeUmsConfig->执行后台全局配置:关闭截图");
            // FLAG_SECURE blocks screenshots and screen recording of the window.
            SysMgr.getInstance().activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        //关闭授权
        if (owner.config.getAuthorization() == 2) {
            LogUtils.i(UmsConfigManager.TAG, "exeUmsConfig->执行后台全局配置:关闭登录授权");
            MpsdkApi.getInstance().setOpenPermissionsStatus(false);
        }

        SuccessHandler resultHandler = new SuccessHandler(){
            @Override
            public void onFail(FailError failError) {
                if (handler!=null) handler.onFail(failError);
            }

            @Override
            public void onSuccess() {
                if (handler!=null) handler.onSuccess();
            }
        };

        // Passing null to getConfig queues nothing and returns the current config object at once.
        boolean privacySwitch = UmsConfigManager.getInstance().getConfig(null).getPrivacySwitch();
        LogUtils.i(UmsConfigManager.TAG, "_checkPrivacy->");
        if (!privacySwitch) {
            LogUtils.i(UmsConfigManager.TAG, "_checkPrivacy->配置不需要检查openPrivacy");
            resultHandler.onSuccess();
        } else {
            LogUtils.i(UmsConfigManager.TAG, "_checkPrivacy->配置需要检查openPrivacy");
            SuccessHandlerProxy proxy = new SuccessHandlerProxy(owner, resultHandler);
            // 协议同意状态保存在本地存储中
            Object agreed = LocalStorageMgr.getInstance().getValue(ProtocolDialog.LS_KEY);
            // Any stored value counts as agreement; only its presence is checked.
            if (agreed != null) {
                LogUtils.i(UmsConfigManager.TAG, "checkProtocol->已经通过" + MpsdkMgr.getInstance().getStateText());
                proxy.handler.onSuccess();
            } else {
                ProtocolDialog dialog = new ProtocolDialog(SysMgr.getInstance().activity);
                // When the user agrees, the call runs ProtocolAgreeListener, then the proxy, then
                // resultHandler, then the caller. If the user never agrees, the caller hears
                // nothing.
                dialog.setListener(new ProtocolAgreeListener(owner, proxy));
                dialog.show();
            }
        }
    }
}
