/*
 * Runs one full-screen video ad slot as a small state machine with a load state, a play state and
 * a wait-to-play flag, while subclasses supply the network work through Init, _load and _show.
 * Callers drive it with load and show, and the subclass reports network events back through the
 * ad* methods, which update the states and pass each event to the registered QMOFullVideoHandler.
 * A show that comes before the ad is ready sets _waitplay, so adLoadedAndReady plays at once.
 * Closing starts a new load and stores the close time in SplashPlayManager. _initState must run
 * first: with null states, load and show call nothing.
 */
package com.dalrorex.core.api.ad.adapterbase;

import app.ad.SplashPlayManager;

import android.app.Activity;

import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOFullVideoHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;
import com.dalrorex.core.api.utils.LogUtils;

import org.json.JSONObject;

public abstract class BaseAdapterFullVideoAd {
    public String TAG;
    public Activity _context;
    public JSONObject _adPkgInfo;
    public String _code;
    public Object _ad;
    public AdParamInfo _paramInfo;
    public QMOFullVideoHandler _listener;
    /**
     * Set by toLoad, and read by load to decide whether a load in progress has gone stale.
     */
    public long _loadStartTM = 0;
    /**
     * Counts show calls made while a load is still running; only toLoad and toShow put it back to
     * zero.
     */
    public int _showLoadingCNT = 0;
    public boolean _waitplay;
    public boolean _isclickAd;
    public LoadState  _loadstate;
    public PlayState _playstate;
    public String _placementid = "";
    public long _toStartStamp;
    public abstract void Init(Activity act,String code);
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
        // Playing uses up the loaded ad, so the next load fetches a new one instead of finding it
        // Loaded and doing nothing.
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

    public void setAdListener(QMOFullVideoHandler listener) {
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

    public boolean getWaitplay(){return _waitplay;}

    public QMOAdInfo getAdInfo() {
        // A new object is built on each call, so each callback gets the click flag and placement
        // id as they are at that moment.
        QMOAdInfo  adInfo = new QMOAdInfo();
        adInfo.isClickAd = _isclickAd;
        adInfo.playId = _placementid;
        adInfo.id = _code;
        return adInfo;
    }

    public void load(AdParamInfo pin) {
        LogUtils.i(TAG,"load");
        _paramInfo = pin;
        // A Loaded ad is left as it is. A Loading one is restarted only once more than
        // GlobalDefine.AD_LOADTM milliseconds have passed since toLoad: with a limit of 10000, a
        // call 12000 ms after the start reloads, and a call 4000 ms after it is skipped.
        if (_loadstate == LoadState.Loading) {
            //正在加载中
            if (System.currentTimeMillis() - _loadStartTM > GlobalDefine.AD_LOADTM) {
                LogUtils.i(TAG,"load->加载时间过长,重新加载");
                //加载时间过长,重新加载
                _load();
            } else {
                LogUtils.i(TAG,"load->正在加载,跳过");
            }
        } else if (_loadstate == LoadState.UnLoad) {
            //没加载完成->从头去做
            _load();
        }
    }

    public void show(AdParamInfo pin) {
        LogUtils.i(TAG,"show");
        _paramInfo = pin;
        if (_loadstate == LoadState.Loaded) {
            //已经加载完成 开始播放
            _show();
        }
        else if (_loadstate == LoadState.Loading) {
            //正在加载中,给标志
            _waitplay = true;
            _showLoadingCNT += 1;
            // With a limit of 3, the first two show calls during one load only mark the wait, and
            // the third starts a new _load.
            if (_showLoadingCNT >= GlobalDefine.AD_LOADCNT) {
                //休息时间长 没有成功加载 重新拉取
                LogUtils.i(TAG,"show->加载失败次数超出,重新加载");
                _load();
            }
        } else if (_loadstate == LoadState.UnLoad) {
            //没加载完成->从头去做,加载完成后直接播放
            _waitplay = true;
            _load();
        }
    }
    //播放开始
    public void adStart(String placementId) {
        // The id is kept for every later callback and stays "" until the first start.
        _placementid = placementId;
        if (_listener != null) {
            _listener.onFullVideoAdPlayStart(getAdInfo());
        }
    }
    //广告加载成功可以播放
    public void adLoadedAndReady() {
        // The click flag is cleared so a newly loaded ad starts out unclicked.
        _loadstate = LoadState.Loaded;
        _isclickAd = false;
        if (_listener != null) {
            _listener.onFullVideoAdLoaded(getAdInfo());
        }
        //播放等待状态 直接播放
        if (_waitplay) {
            _show();
        }
    }

    //加载失败
    public void adLoadFail(String code, String msg, String platCode, String platMsg) {
        // _waitplay is not cleared here, so if a later load succeeds, the show that was waiting
        // still plays on its own.
        _loadstate = LoadState.UnLoad;
        if (_listener != null) {
            _listener.onFullVideoAdLoadFailed(new AdError(code,msg,platCode,platMsg),getAdInfo());
        }
    }

    //播放完成
    public void adEnd() {
        _playstate = PlayState.UnPlay;
        if (_listener != null) {
            _listener.onFullVideoAdPlayEnd(getAdInfo());
        }
    }
    //播放失败
    public void adShowFail(String code, String msg, String platCode, String platMsg) {
        // State is reset before notifying, so a load or show the listener asks for starts afresh.
        _loadstate = LoadState.UnLoad;
        _playstate = PlayState.UnPlay;
        _waitplay = false;
        if (_listener != null) {
            _listener.onFullVideoAdPlayFailed(new AdError(code,msg,platCode,platMsg),getAdInfo());
        }
    }
    //播放点击
    public void adClick() {
        // The flag stays set through adEnd and adClose, so those callbacks report the click.
        _isclickAd = true;
        if (_listener != null) {
            _listener.onFullVideoAdPlayClicked(getAdInfo());
        }
    }
    //播放跳过
    public void adSkip() {
        if (_listener != null) {
            _listener.onFullVideoAdSkip(getAdInfo());
        }
    }

    //播放关闭
    public void adClose() {
        // Cleared after notifying, so the closed callback still reports a click.
        _playstate = PlayState.UnPlay;
        //关闭广告
        if (_listener != null) {
            _listener.onFullVideoAdClosed(getAdInfo());
        }
        _isclickAd = false;
        //重新加载
        _load();
        //记录关闭时间
        SplashPlayManager.getInstance().lastSplashTime = System.currentTimeMillis();
    }
}
