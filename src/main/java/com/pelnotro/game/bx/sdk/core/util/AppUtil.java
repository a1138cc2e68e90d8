package com.pelnotro.game.bx.sdk.core.util;

import android.content.Context;

import androidx.annotation.RestrictTo;

/**
 * Holds the application context the SDK was initialised with (NativeHelper.init) and reads the
 * app's own values from it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getCurContext() {
        return sContext;
    }

    /**
     * 宿主应用的versionCode, 读取失败时为0
     */
    public static int getVersionCode() {
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
