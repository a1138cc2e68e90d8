/*
 * Runs when the SDK finishes initializing. It reports activation and progress, then sends a
 * completion event with the device UUID and the account's openId or UUID. After that it notifies
 * the optional success handler, preloads the ad list and closes the permission tip dialog.
 */
package app.login.flow;

import com.qmo.game.mpsdk.base.MpsdkApi;
import com.qmo.game.mpsdk.base.OnInitListener;
import com.dalrorex.core.api.DALROREX;
import com.dalrorex.core.api.def.ReportDef;
import com.dalrorex.core.api.enums.ActiveReportPosition;
import com.dalrorex.core.api.handler.SuccessHandler;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.view.dialog.PermissionTipDialog;

// MPSDK 初始化回调
public class InitCallback implements OnInitListener {
    public final MpsdkMgr manager;
    public final SuccessHandler handler;

    public InitCallback(MpsdkMgr instance, SuccessHandler handler) {
        this.manager = instance;
        this.handler = handler;
    }

    @Override
    public void complete() {
        LogUtils.i(MpsdkMgr.TAG, "Init->over");
        this.manager.reporter.reportActive(ActiveReportPosition.create);
        this.manager.reporter.reportProgress(1);
        DALROREX.reportEvent(ReportDef.REPORT_MPSDKCOMPLETE, MpsdkApi.getInstance().getLocalDeviceUUID(), DALROREX.Account.getOpenIdOrUUId());
        SuccessHandler successHandler = this.handler;
        // The handler may be null; the reports and the ad preload still run without it.
        if (successHandler != null) {
            successHandler.onSuccess();
        }
        this.manager.getAdList(true, 0, null);
        // This is the shared tip dialog instance that PermissionRequestTask also shows and
        // dismisses.
        PermissionTipDialog.getInstance().dismiss();
    }
}
