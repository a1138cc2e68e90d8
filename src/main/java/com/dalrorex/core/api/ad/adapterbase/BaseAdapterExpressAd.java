/*
 * Shared state machine for express adapters, built the same way as the banner base. Subclasses
 * implement Init, _load, _show and _close and call toLoad, toShow and toClose from them. SDK
 * events are reported through adLoadedAndReady, adLoadFail, adShowFail, adStart, adClick, adClose
 * and adEnd, each of which updates state and sends a fresh QMOAdInfo to the QMOExpressHandler.
 * _loadstate goes UnLoad, Loading, Loaded, then back to UnLoad once shown. _waitplay holds a show
 * request until a load completes.
 */
package com.dalrorex.core.api.ad.adapterbase;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOExpressHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;
import com.dalrorex.core.api.utils.LogUtils;

public abstract class BaseAdapterExpressAd {

	public String TAG;
	public Context _context;
	public ViewGroup _viewgroup;
	public String _code;
	public QMOExpressHandler _listener;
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
			// A stuck load is retried only after more than GlobalDefine.AD_LOADTM has passed since
			// toLoad recorded _loadStartTM; a younger load is left alone.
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
			// Repeated shows during one load are counted, and reaching GlobalDefine.AD_LOADCNT
			// forces a new load. toLoad clears the count again.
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
		// A fresh object is built on each call, so values passed to the listener do not change
		// afterwards.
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
		// Showing uses up the loaded ad, so the state drops back to UnLoad and the next request
		// fetches again.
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
		// Only the play state is reset here; the load state is left untouched.
		_playstate = PlayState.UnPlay;
		if (_listener != null) {
			_listener.onExpressAdPlayEnd(getAdInfo());
		}
	}

	public void adStart(String playid) {
		// Recorded before the callback, so getAdInfo includes the placement id.
		_placementid = playid;
		if (_listener != null) {
			_listener.onExpressAdPlayStart(getAdInfo());
		}
	}

	public void adClick() {
		_isclickAd = true;
		if (_listener != null) {
			_listener.onExpressAdPlayClicked(getAdInfo());
		}
	}

	public void adClose() {
		// Unlike toClose, this leaves _waitplay as it is, so a show still pending stays pending.
		this._playstate = PlayState.UnPlay;

		if (_listener != null) {
			_listener.onExpressAdClosed(getAdInfo());
		}
		_isclickAd = false;
		// Each close immediately starts loading the next ad.
		_load();
	}

	public void adLoadFail(String ecode, String emsg, String adecode, String ademsg) {
		this._loadstate = LoadState.UnLoad;
		AdError adError = new AdError(ecode, emsg, adecode, ademsg);
		if (_listener != null) {
			_listener.onExpressAdLoadFailed(adError, getAdInfo());
		}
	}

	public void adShowFail(String ecode, String emsg, String adecode, String ademsg) {
		AdError adError = new AdError(ecode, emsg, adecode, ademsg);
		// State is reset, then the listener hears of it through its only failure callback.
		this._loadstate = LoadState.UnLoad;
		this._playstate = PlayState.UnPlay;
		this._waitplay = false;
		if (_listener != null) {
			_listener.onExpressAdLoadFailed(adError, getAdInfo());
		}
	}

	public void adLoadedAndReady() {

		this._loadstate = LoadState.Loaded;
		_isclickAd = false;
		if (_listener != null) {
			_listener.onExpressAdLoaded(this.getAdInfo());
		}
		// A pending show runs only after the listener has been told of the load.
		if (this._waitplay) {
			this._show();
		}
	}

	public void setAdListener(QMOExpressHandler listener) {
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
