/*
 * Static wrappers over android.util.Log that write info, error and verbose messages under one tag,
 * all silenced together by clearing isLog.
 */
package com.norrovio.xny.uikit;

import android.util.Log;

public class LogUtil {

	public static boolean isLog = true;
	static String tag = "AdHelper";
	public static void I(String logMessage) {
		if (isLog) {
			Log.i(tag, logMessage);
		}
	}

	public static void E(String logMessage) {
		if (isLog) {
			Log.e(tag, logMessage);
		}
	}

	public static void V(String logMessage) {
		if (isLog) {
			Log.v(tag, logMessage);
		}
	}
}
