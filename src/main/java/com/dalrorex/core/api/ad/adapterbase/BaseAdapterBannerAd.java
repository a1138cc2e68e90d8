/*
 * Shared state machine for banner adapters. Subclasses implement Init, _load, _show and _close
 * against one ad network and call toLoad, toShow and toClose from them. They report SDK events
 * through adLoadedAndReady, adLoadFail, adShowFail, adStart, adClick, adClose and adEnd, each of
 * which updates the state and passes a QMOAdInfo snapshot to the QMOBannerHandler. _loadstate goes
 * UnLoad, Loading, Loaded, then back to UnLoad once shown. _waitplay marks a show that should play
 * as soon as a load completes. With no listener set, these reports only change state.
 */
package com.dalrorex.core.api.ad.adapterbase;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOBannerHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;
import com.dalrorex.core.api.utils.LogUtils;

public abstract class BaseAdapterBannerAd {

	public String TAG;
	public Context _context;
	public ViewGroup _viewgroup;
	public String _code;
	public QMOBannerHandler _listener;
	public LoadState _loadstate;
	public PlayState _playstate;
	public boolean _waitplay;
	public Object _ad;
	public AdParamInfo _paramInfo;
	public long _loadStartTM = 0;
	public boolean _isclickAd;
	public int _showLoadingCNT = 0;
	public String _placementid = "";

	public abstract void Init(Activity context, String adid);

	protected abstract void _load();

	protected abstract void _close();

	protected abstract void _show();

	/**
	 * This must run before load or show: until then _loadstate is null, no branch matches, and
	 * both calls do nothing.
	 */
	public void _initState() {
		_loadstate = LoadState.UnLoad;
		_playstate = PlayState.UnPlay;
		_waitplay = false;
		_isclickAd = false;
	}

	public void load(AdParamInfo paramInfo) {

		LogUtils.i(TAG, "load");

		_paramInfo = paramInfo;

		if (_loadstate == LoadState.Loaded) {
			return;
		} else if (_loadstate == LoadState.Loading) {
			// A load in flight is restarted only when it has run longer than
			// GlobalDefine.AD_LOADTM since toLoad stamped _loadStartTM; otherwise the call is
			// skipped.
			if (System.currentTimeMillis() - _loadStartTM > GlobalDefine.AD_LOADTM) {
				LogUtils.i(TAG, "load->加载时间过长,重新加载");
				_load();
			} else {
				LogUtils.i(TAG, "load->正在加载,跳过");
			}
		} else if (_loadstate == LoadState.UnLoad) {
			_load();
		}
	}

	public void show(AdParamInfo paramInfo) {

		LogUtils.i(TAG, "show");

		_paramInfo = paramInfo;

		if (_loadstate == LoadState.Loaded) {
			_show();
		} else if (_loadstate == LoadState.Loading) {
			_waitplay = true;
			// Each show made while loading is counted. When the count reaches
			// GlobalDefine.AD_LOADCNT, the load is restarted, and toLoad sets the count back to 0.
			_showLoadingCNT++;
			if (_showLoadingCNT >= GlobalDefine.AD_LOADCNT) {
				LogUtils.i(TAG, "show->加载失败次数超出,重新加载");
				_load();
			}
		} else if (_loadstate == LoadState.UnLoad) {
			_waitplay = true;
			_load();
		}
	}

	public void close(AdParamInfo paramInfo) {
		LogUtils.i(TAG, "close");
		_close();
	}

	public boolean getWaitplay() {
		return _waitplay;
	}

	public QMOAdInfo getAdInfo() {
		// A new snapshot is built on each call, so a listener keeps the values as they were when
		// it was notified.
		QMOAdInfo adinfo = new QMOAdInfo();
		adinfo.isClickAd = _isclickAd;
		adinfo.playId = _placementid;
		adinfo.id = _code;
		return adinfo;
	}

	public void toClose() {
		this._playstate = PlayState.UnPlay;
		this._waitplay = false;
	}

	public void toShow() {
		this._waitplay = false;
		// A shown banner is used up, so UnLoad makes the next load or show fetch a fresh one.
		this._loadstate = LoadState.UnLoad;
		this._playstate = PlayState.Playing;
		this._showLoadingCNT = 0;
		_isclickAd = false;
	}

	public void toLoad() {
		this._loadstate = LoadState.Loading;
		this._showLoadingCNT = 0;
		_loadStartTM = System.currentTimeMillis();
	}

	//=====接口需要实现的回调=============================================================

	public void adEnd() {
		// Only the load state is reset here; _playstate is left as it was.
		_loadstate = LoadState.UnLoad;
		if (_listener != null) {
			_listener.onBannerAdPlayEnd(getAdInfo());
		}
	}

	public void adStart(String playid) {
		// Stored before notifying, so the snapshot passed to the listener already carries the id.
		_placementid = playid;
		if (_listener != null) {
			_listener.onBannerAdPlayStart(getAdInfo());
		}
	}

	public void adClick() {
		_isclickAd = true;
		if (_listener != null) {
			_listener.onBannerAdPlayClicked(getAdInfo());
		}
	}

	public void adClose() {
		this._playstate = PlayState.UnPlay;
		this._waitplay = false;

		if (_listener != null) {
			_listener.onBannerAdClosed(getAdInfo());
		}
		_isclickAd = false;
		// Every close starts the next load straight away.
		_load();
	}

	public void adLoadFail(String ecode, String emsg, String adecode, String ademsg) {
		this._loadstate = LoadState.UnLoad;
		AdError adError = new AdError(ecode, emsg, adecode, ademsg);
		if (_listener != null) {
			_listener.onBannerAdLoadFailed(adError, getAdInfo());
		}
	}

	public void adShowFail(String ecode, String emsg, String adecode, String ademsg) {
		AdError adError = new AdError(ecode, emsg, adecode, ademsg);
		// Resets state, then tells the listener through its only failure callback.
		this._loadstate = LoadState.UnLoad;
		this._playstate = PlayState.UnPlay;
		this._waitplay = false;
		if (_listener != null) {
			_listener.onBannerAdLoadFailed(adError, getAdInfo());
		}
	}

	public void adLoadedAndReady() {

		this._loadstate = LoadState.Loaded;
		_isclickAd = false;
		if (_listener != null) {
			_listener.onBannerAdLoaded(this.getAdInfo());
		}
		// The listener hears of the load first, and then a pending show is played.
		if (this._waitplay) {
			this._show();
		}
	}

	public void setAdListener(QMOBannerHandler listener) {
		this._listener = listener;
	}

	public void setParentViewGroup(ViewGroup viewgroup) {
		this._viewgroup = viewgroup;
	}

	public String getId() {
		return this._code;
	}

	public LoadState getLoadState() {
		return _loadstate;
	}

	public PlayState getPlayState() {
		return _playstate;
	}

}
