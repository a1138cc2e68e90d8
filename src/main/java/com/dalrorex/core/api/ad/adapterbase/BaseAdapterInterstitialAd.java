/*
 * Runs one interstitial ad slot as a state machine with a load state, a play state and a
 * wait-to-play flag, while a subclass does the network work through Init, _load and _show. Callers
 * use load and show, and the subclass reports network events through the ad* methods, which update
 * the states and forward them to the QMOInterstitialHandler if one is set. A show during loading
 * is held in _waitplay and carried out by adLoadedAndReady, and each close starts a fresh load.
 * _initState has to run first, because with null states neither load nor show calls anything.
 */
package com.dalrorex.core.api.ad.adapterbase;

import android.app.Activity;

import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOInterstitialHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;
import com.dalrorex.core.api.utils.LogUtils;

import org.json.JSONObject;

public abstract class BaseAdapterInterstitialAd {
    public String TAG;
    public Activity _context;
    public JSONObject _adPkgInfo;
    public String _code;
    public Object _ad;
    public AdParamInfo _paramInfo;
    public QMOInterstitialHandler _listener;
    /**
     * Load start time from toLoad, used by load to restart a load that takes too long.
     */
    public long _loadStartTM = 0;
    /**
     * Number of show calls made during the current load, reset to zero only by toLoad and toShow.
     */
    public int _showLoadingCNT = 0;
    public boolean _waitplay;
    public boolean _isclickAd;
    public LoadState _loadstate;
    public PlayState _playstate;
    public String _placementid = "";
    public long _toStartStamp;

    public abstract void Init(Activity act, String code);
    protected abstract void _load();
    protected abstract void _show();

    /**内部初始化状态 以方便统一处理逻辑 */
    public void _initState(){
        _loadstate = LoadState.UnLoad;
        _playstate = PlayState.UnPlay;
        _waitplay = false;
        _isclickAd = false;
    }

    //region 各种状态流转
    public void toLoad() {
        //加载中
        _loadstate = LoadState.Loading;
        _showLoadingCNT = 0;
        _loadStartTM = System.currentTimeMillis();
    }
    public void toShow() {
        //播放中
        _waitplay = false;
        // The shown ad counts as used, so load must fetch again rather than see Loaded.
        _loadstate = LoadState.UnLoad;
        _playstate = PlayState.Playing;
        _showLoadingCNT = 0;
        _isclickAd = false;
        _toStartStamp = System.currentTimeMillis();
    }
    public void toClose() {
        //关闭
        _playstate = PlayState.UnPlay;
        _waitplay = false;
    }
    //endregion


    public void setAdListener(QMOInterstitialHandler listener) {
        _listener = listener;
    }

    public String getId() {
        return _code;
    }

    public LoadState getLoadState() {
        return _loadstate;
    }

    public PlayState getPlayState() {
        return _playstate;
    }

    public boolean getWaitplay() {
        return _waitplay;
    }

    public QMOAdInfo getAdInfo() {
        // A new snapshot is built on each call, so listeners always see the current click flag and
        // placement id.
        QMOAdInfo  adInfo = new QMOAdInfo();
        adInfo.isClickAd = _isclickAd;
        adInfo.playId = _placementid;
        adInfo.id = _code;
        return adInfo;
    }

    public void load(AdParamInfo pin) {
        LogUtils.i(TAG, "load");
        _paramInfo = pin;
        // Calls made while Loaded do nothing. A Loading slot is reloaded only when more than
        // GlobalDefine.AD_LOADTM ms have passed: with a limit of 10000, a call 15000 ms after
        // toLoad reloads, and a call 3000 ms after it only logs.
        if (_loadstate == LoadState.Loading) {
            //正在加载中
            if (System.currentTimeMillis() - _loadStartTM > GlobalDefine.AD_LOADTM) {
                LogUtils.i(TAG, "load->加载时间过长,重新加载");
                //加载时间过长,重新加载
                _load();
            } else {
                LogUtils.i(TAG, "load->正在加载,跳过");
            }
        } else if (_loadstate == LoadState.UnLoad) {
            //没加载完成->从头去做
            _load();
        }
    }

    public void show(AdParamInfo pin) {
        LogUtils.i(TAG, "show");
        _paramInfo = pin;
        // A ready ad plays at once. Otherwise the request is remembered in _waitplay for
        // adLoadedAndReady.
        if (_loadstate == LoadState.Loaded) {
            _show();
        } else if (_loadstate == LoadState.Loading) {
            _waitplay = true;
            _showLoadingCNT += 1;
            // With a limit of 3, the third show call during the same load gives up on it and
            // starts a new _load.
            if (_showLoadingCNT >= GlobalDefine.AD_LOADCNT) {
                //休息时间长 没有成功加载 重新拉取
                LogUtils.i(TAG, "show->加载失败次数超出,重新加载");
                _load();
            }
        } else if (_loadstate == LoadState.UnLoad) {
            _waitplay = true;
            _load();
        }
    }

    //播放开始
    public void adStart(String placementId) {
        // Kept for all later callbacks, and "" before the first start.
        _placementid = placementId;
        if (_listener != null) {
            _listener.onInterstitialAdPlayStart(getAdInfo());
        }
    }

    //广告加载成功可以播放
    public void adLoadedAndReady() {
        // A fresh ad starts unclicked, whatever happened with the previous one.
        _loadstate = LoadState.Loaded;
        _isclickAd = false;
        if (_listener != null) {
            _listener.onInterstitialAdLoaded(getAdInfo());
        }
        //播放等待状态 直接播放
        if (_waitplay) {
            _show();
        }
    }

    //加载失败
    public void adLoadFail(String code, String msg, String platCode, String platMsg) {
        // The wait flag is kept, so a pending show still runs once some later load succeeds.
        _loadstate = LoadState.UnLoad;
        if (_listener != null) {
            _listener.onInterstitialAdLoadFailed(new AdError(code,msg,platCode,platMsg),getAdInfo());
        }
    }

    //播放完成
    public void adEnd() {
        _playstate = PlayState.UnPlay;
        if (_listener != null) {
            _listener.onInterstitialAdPlayEnd(getAdInfo());
        }
    }

    //播放失败
    public void adShowFail(String code, String msg, String platCode, String platMsg) {
        // Reset before the listener runs, so a load or show it asks for starts afresh.
        _loadstate = LoadState.UnLoad;
        _playstate = PlayState.UnPlay;
        _waitplay = false;
        if (_listener != null) {
            _listener.onInterstitialAdPlayFailed(new AdError(code,msg,platCode,platMsg),getAdInfo());
        }
    }
    //播放点击
    public void adClick() {
        // Stays true through adEnd and the closed callback, so both report the click.
        _isclickAd = true;
        if (_listener != null) {
            _listener.onInterstitialAdPlayClicked(getAdInfo());
        }
    }
    //播放跳过
    public void adSkip() {
    }

    //播放关闭
    public void adClose() {
        _playstate = PlayState.UnPlay;
        //关闭广告
        if (_listener != null) {
            _listener.onInterstitialAdClosed(getAdInfo());
        }
        // Cleared after the closed callback, so it still reports a click.
        _isclickAd = false;
        //重新加载
        _load();
    }
}
