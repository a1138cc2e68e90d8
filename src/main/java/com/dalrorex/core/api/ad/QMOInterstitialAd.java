/*
 * Public contract for interstitial ads: load and show each take parameters and a callback handler.
 * There is no close or parent view, and readiness and states can be polled.
 */
package com.dalrorex.core.api.ad;

import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.handler.QMOInterstitialHandler;
import com.dalrorex.core.api.info.AdParamInfo;

public abstract class QMOInterstitialAd {

	public abstract void load( AdParamInfo paramInfo,QMOInterstitialHandler handler);

	public abstract void show( AdParamInfo paramInfo,QMOInterstitialHandler handler);

	public abstract boolean isAdReady();

	public abstract LoadState getLoadState();

	public abstract PlayState getPlayState();

}
