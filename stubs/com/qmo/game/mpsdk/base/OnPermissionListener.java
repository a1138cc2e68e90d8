// Stand-in for the login/config/ad-list service (com.qmo.game.mpsdk.base): no service is reached; the runtime-permission listener.
package com.qmo.game.mpsdk.base;

import java.util.List;

public interface OnPermissionListener {
    void complete(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions);
}
