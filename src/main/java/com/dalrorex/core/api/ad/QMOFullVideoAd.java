/*
 * Public contract for full-screen video ads: load and show each take parameters and a callback
 * handler. There is no close or parent view, and readiness and states can be polled.
 */
package com.dalrorex.core.api.ad;

import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.handler.QMOFullVideoHandler;
import com.dalrorex.core.api.info.AdParamInfo;

public abstract class QMOFullVideoAd {

	public abstract void load( AdParamInfo paramInfo,QMOFullVideoHandler handler);

	public abstract void show( AdParamInfo paramInfo,QMOFullVideoHandler handler);

	public abstract boolean isAdReady();

	public abstract LoadState getLoadState();

	public abstract PlayState getPlayState();

}
