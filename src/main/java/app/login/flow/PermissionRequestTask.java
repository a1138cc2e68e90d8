/*
 * Shows the permission tip dialog and asks the SDK for runtime permissions. When the SDK reports
 * completion, the optional handler gets onSuccess only if every permission was granted, and
 * otherwise gets onFail with a permission error. The dialog is dismissed in both cases.
 */
package app.login.flow;

import android.util.Log;

import com.qmo.game.mpsdk.base.MpsdkApi;
import com.qmo.game.mpsdk.base.OnPermissionListener;
import com.dalrorex.core.api.enums.ErrorCode;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.SuccessHandler;
import com.dalrorex.core.api.view.dialog.PermissionTipDialog;

import java.util.List;

// Runtime-permission request helper
public class PermissionRequestTask implements Runnable {
    public final SuccessHandler handler;

    public PermissionRequestTask(MpsdkMgr instance, SuccessHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        PermissionTipDialog.getInstance().show();
        MpsdkApi.getInstance().requestRuntimePermissions(new OnPermissionListener() {
            @Override
            public void complete(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
                Log.d(MpsdkMgr.TAG, "openPermission: complete: " + allGranted);
                SuccessHandler successHandler = PermissionRequestTask.this.handler;
                // A null handler is allowed; the dialog is still dismissed below.
                if (successHandler != null) {
                    // One denied permission makes allGranted false, and that fails the whole
                    // request.
                    if (allGranted) {
                        successHandler.onSuccess();
                    } else {
                        successHandler.onFail(new FailError(ErrorCode.ERROR_PERMISSIONERROR, "系统授权失败"));
                    }
                }
                PermissionTipDialog.getInstance().dismiss();
            }
        });
    }
}
