/*
 * Public contract for rewarded video ads: load and show each take parameters and a callback
 * handler. A custom group can be set, and details of the loaded ad can be read through
 * getLoadedAdInfo. Readiness and states can be polled.
 */
package com.dalrorex.core.api.ad;

import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.handler.QMORewardVideoHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOLoadInfo;
import com.dalrorex.core.api.info.RewardCustomGroupInfo;

public abstract class QMORewardVideoAd {

	public abstract void load( AdParamInfo paramInfo,QMORewardVideoHandler handler);

	public abstract void show( AdParamInfo paramInfo,QMORewardVideoHandler handler);

	public abstract boolean isAdReady();

	public abstract LoadState getLoadState();

	public abstract void setCustomGroup(RewardCustomGroupInfo paramInfo);

	public abstract QMOLoadInfo getLoadedAdInfo();

	public abstract PlayState getPlayState();

}
