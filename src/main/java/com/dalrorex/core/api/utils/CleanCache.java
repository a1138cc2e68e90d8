package com.dalrorex.core.api.utils;

import com.dalrorex.core.api.def.GlobalDefine;

/**
 * 清理应用数据
 */
public class CleanCache {

    private static final String TAG = GlobalDefine.TAG_FRONT + "CleanCache";

    /**
     * Clears all user data of the package through the package manager ("pm clear"), as the
     * settings screen's "clear data" does; the app is stopped by the system afterwards.
     */
    public static void clearAppUserData(String packageName) {
        try {
            Runtime.getRuntime().exec("pm clear " + packageName);
        } catch (Exception e) {
            LogUtils.e(TAG, "clearAppUserData->" + packageName + ": " + e.getMessage());
        }
    }
}
