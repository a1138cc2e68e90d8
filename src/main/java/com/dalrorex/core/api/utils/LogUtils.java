/*
 * Thin wrapper over android.util.Log with one shared switch.
 */
package com.dalrorex.core.api.utils;

import android.util.Log;

/**
 * SDK日志：info 只在 ENABLED 时输出（DALROREX.setLogDebug），error 总是输出
 */
public class LogUtils {

    /**
     * Public and static, so any caller can flip it at any time; it starts false.
     */
    public static boolean ENABLED = false;

    public static void i(String tag, String msg) {
        if (ENABLED) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
