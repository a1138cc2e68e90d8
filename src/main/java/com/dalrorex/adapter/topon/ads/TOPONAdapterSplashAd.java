/*
 * Adapts the AnyThink splash SDK to the shared splash base class. Init builds one ATSplashAd with
 * this object as its listener, and load and show drive it according to _loadstate. The SDK
 * callbacks below are passed on as the base class's reports: adLoadedAndReady, adShowFail or
 * adLoadFail, adStart, adClick and adClose. The _waitplay flag set by show ties the flow together.
 * It decides whether a finished load shows the ad at once, and whether a failure is reported as a
 * show failure or a load failure. Init must run before load or show, because _ad is only created
 * there.
 */
package com.dalrorex.adapter.topon.ads;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterSplashAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.utils.LogUtils;

public class TOPONAdapterSplashAd extends BaseAdapterSplashAd implements ATSplashAdListener {
	protected ATSplashAd _ad;
	protected int _timeout;

	@Override
	public void Init(Activity context, String adid) {
		// The default timeout of 3000 is passed straight to the ATSplashAd constructor by the
		// three-argument Init.
		Init(context, adid, 3000);
	}

	public void Init(Activity context, String adid, int timeout) {
		// The ad id is in the tag, so log lines from several splash instances can be told apart.
		TAG = GlobalDefine.TAG_FRONT + "TOPONAdapterSplashAd(" + adid + "):";
		_context = context;
		_id = adid;
		_timeout = timeout;

		// A new SDK object is built on each Init with this instance as its listener, so every
		// callback method below reports on it.
		_ad = new ATSplashAd(_context, _id, this, _timeout);
		_initState();
	}

	@Override
	public void load(AdParamInfo paramInfo) {

		LogUtils.i(TAG, "loadAd");

		// A Loading state matches neither branch, so a load already in flight is never restarted
		// from here.
		if (_loadstate == LoadState.Loaded) {
			return;
		} else if (_loadstate == LoadState.UnLoad) {
			_load();
		}
	}

	@Override
	protected void _load() {
		LogUtils.i(TAG, "_load");
		// toLoad runs before the SDK request, so the base class's bookkeeping is set before any
		// callback can arrive.
		toLoad();
		_ad.loadAd();
	}

	@Override
	public void show(AdParamInfo paramInfo) {

		LogUtils.i(TAG, "show");

		// This is set before branching, so a load that finishes later is shown by onAdLoaded and
		// any failure goes to adShowFail.
		_waitplay = true;

		if (_loadstate == LoadState.Loaded) {
			_show();
		} else if (_loadstate == LoadState.Loading) {
			// Nothing else is needed here: _waitplay is already true, so onAdLoaded will call
			// _show when the pending load ends.
			return;
		} else if (_loadstate == LoadState.UnLoad) {
			_load();
		}
	}

	@Override
	protected void _show() {

		LogUtils.i(TAG, "_show");

		toShow();
		if (_ad != null) {
			_ad.show(_context, _viewgroup);
		}
	}

	/**
	 * Only logs; the failure, timeout and dismiss callbacks call it.
	 */
	public void closeAd() {
		LogUtils.i(TAG, "closeAd");
	}

	@Override
	public void onNoAdError(AdError adError) {

		LogUtils.i(TAG, "onNoAdError:" + adError.getCode());

		// A pending show turns a no-fill into a show failure. For example, show() in UnLoad sets
		// _waitplay and loads, and a no-fill then reaches adShowFail. The int code becomes a
		// string through concatenation with "".
		if (_waitplay) {
			adShowFail(adError.getCode() + "", adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
		} else {
			adLoadFail(adError.getCode() + "", adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
		}
		closeAd();
	}

	@Override
	public void onAdLoaded(boolean b) {
		LogUtils.i(TAG, "onAdLoaded");

		adLoadedAndReady();
		// A show requested while loading is played as soon as the SDK reports the load.
		if (_waitplay) {
			_show();
		}
	}

	@Override
	public void onAdLoadTimeout() {
		LogUtils.i(TAG, "onAdLoadTimeout");
		// Reported as onNoAdError does, so a pending show fails and a late load does not show.
		if (_waitplay) {
			// The timeout carries no AdError, so the code fields are empty and the callback name
			// fills both message fields.
			adShowFail("", "onAdLoadTimeout", "", "onAdLoadTimeout");
		} else {
			adLoadFail("", "onAdLoadTimeout", "", "onAdLoadTimeout");
		}
		closeAd();
	}

	@Override
	public void onAdShow(ATAdInfo atAdInfo) {
		LogUtils.i(TAG, "onAdShow");
		// Concatenation with "" turns the placement id into a string, and a null id becomes
		// "null".
		adStart(atAdInfo.getNetworkPlacementId() + "");
	}

	@Override
	public void onAdClick(ATAdInfo atAdInfo) {
		LogUtils.i(TAG, "onAdClick");
		adClick();
	}

	@Override
	public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
		LogUtils.i(TAG, "onAdDismiss");
		closeAd();
		adClose();
	}
}
