/*
 * Public contract for express ads: load and show each take parameters and a callback handler,
 * close takes parameters, and the ad is placed through setParentViewGroup. Readiness, load state
 * and play state can be polled.
 */
package com.dalrorex.core.api.ad;

import android.view.ViewGroup;

import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.handler.QMOExpressHandler;
import com.dalrorex.core.api.info.AdParamInfo;

public abstract class QMOExpressAd {

	public abstract void load( AdParamInfo paramInfo,QMOExpressHandler handler);

	public abstract void show( AdParamInfo paramInfo,QMOExpressHandler handler);

	public abstract void close( AdParamInfo paramInfo);

	public abstract boolean isAdReady();

	public abstract void setParentViewGroup(ViewGroup viewgroup);

	public abstract LoadState getLoadState();

	public abstract PlayState getPlayState();

}
