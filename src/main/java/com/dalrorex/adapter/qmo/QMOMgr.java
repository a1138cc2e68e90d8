/*
 * Creates one shared manager on first getInst call. InitSDK logs completion and sets a static flag
 * the first time it runs, so every later call returns at once.
 */
package com.dalrorex.adapter.qmo;

import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.utils.LogUtils;

public class QMOMgr {
	private static QMOMgr _inst;

	private static String TAG = GlobalDefine.TAG_FRONT + "QMOMgr";

	private static boolean inited = false;

	public static QMOMgr getInst() {
		if (_inst == null) {
			_inst = new QMOMgr();
		}

		return _inst;
	}

	public void InitSDK() {
		if (inited) {
			return;
		}

		LogUtils.i(TAG, "初始化完成");
		inited = true;
	}
}
