/*
 * Base class for splash ad adapters. Subclasses supply `load` and `show` as well as `_load` and
 * `_show`. The shared code keeps load and play state, the container view and the current placement
 * id, and its `ad*` methods move that state and notify the `QMOSplashHandler`. A ready ad plays at
 * once if `_waitplay` was set, and a close empties the container and starts the next load. Nothing
 * here sends reports.
 */
package com.dalrorex.core.api.ad.adapterbase;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMOSplashHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;

public abstract class BaseAdapterSplashAd {
    public Activity _context;
    public String TAG;
    public String _id;//广告位
    public QMOSplashHandler _listener;//广告监听管理
    public PlayState _playstate;//播放状态
    public LoadState _loadstate;//加载状态
    public boolean _waitplay;//是否广告准备完毕后播放
    public boolean _isclickAd;//是否是点击的广告

    /**
     * Emptied in `adClose` before the next load.
     */
    public ViewGroup _viewgroup;//广告容器
    /**
     * Set only by `adStart`; `getAdInfo` reports it.
     */
    public String _placementid = "";//当前播放广告id

    //---------------------初始化--------------------
    public void _initState() {
        // The state fields have no initializer, so they stay null until this runs.
        _loadstate = LoadState.UnLoad;
        _playstate = PlayState.UnPlay;
        _waitplay = false;
        _isclickAd = false;
    }

    public abstract void Init(Activity activity, String id);

    //====================设置====================

    /**
     * 设置监听器
     *
     * @param listener 广告监听器
     */
    public void setAdListener(QMOSplashHandler listener) {
        _listener = listener;
    }

    //=================获取广告信息====================

    /**
     * 广告位
     */
    public String getId() {
        return _id;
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


    //=================广告操作====================

    /**
     * 加载广告
     */
    public abstract void load(AdParamInfo paramInfo);

    protected abstract void _load();

    public abstract void show(AdParamInfo paramInfo);

    protected abstract void _show();

    /**
     * 设置广告容器
     */
    public void setParentViewGroup(ViewGroup viewgroup) {
        _viewgroup = viewgroup;
    }


    /**
     * 播放状态改变
     */
    public void toShow() {
        _waitplay = false;
        // Playing clears the load state, so the next ad has to be loaded again.
        _loadstate = LoadState.UnLoad;//播放了，清除加载状态，需要加载下一次
        _playstate = PlayState.Playing;
        _isclickAd = false;
    }

    /**
     * 广告开始加载
     */
    public void toLoad() {
        // Only sets the state. No start time or retry count is kept, unlike the reward-video base.
        _loadstate = LoadState.Loading;
    }

    /**
     * 广告结束
     */
    public void toClose() {
        _playstate = PlayState.UnPlay;
        _waitplay = false;//清除准备
    }


    /**
     * 按钮点击
     */
    public void adClick() {
        _isclickAd = true;
        if (_listener != null) {
            _listener.onSplashAdPlayClicked(getAdInfo());
        }
    }

    /**
     * 关闭事件
     */
    public void adClose() {
        // _isclickAd is cleared after the listener runs, so onSplashAdClosed reports a click.
        toClose();
        _playstate = PlayState.UnPlay;
        if (_listener != null) {
            _listener.onSplashAdClosed(getAdInfo());
        }
        _isclickAd = false;
        //清除容器，加载下一个
        if (_viewgroup != null) {
            // The finished ad's views are removed before `_load` is called.
            _viewgroup.removeAllViews();
        }
        // Calls `_load` directly, skipping any state checks, so every close starts a new load.
        _load();
    }

    /**
     * 跳过
     */
    public void adSkip() {
        // Only notifies the listener; load and play state stay as they were.
        if (_listener != null) {
            _listener.onSplashAdSkip(getAdInfo());
        }
    }

    /**
     * 广告播放完毕
     */
    public void adEnd() {
        // Only the play state changes; the container is cleared in `adClose`, not here.
        _playstate = PlayState.UnPlay;
        if (_listener != null) {
            _listener.onSplashAdPlayEnd(getAdInfo());
        }
    }

    public void adLoadFail(String name, String desc, String subCode, String subDesc) {
        // `_waitplay` is left set, so a pending show still plays once a later load succeeds.
        _loadstate = LoadState.UnLoad;
        AdError error = new AdError(name, desc, subCode, subDesc);
        if (_listener != null) {
            _listener.onSplashAdLoadFailed(error, getAdInfo());
        }
    }

    public void adLoadedAndReady() {
        // No placement id is passed in, so `getAdInfo` keeps the previous ad's id until `adStart`
        // runs.
        _loadstate = LoadState.Loaded;
        _isclickAd = false;
        if (_listener != null) {
            _listener.onSplashAdLoaded(getAdInfo());
        }
        if (_waitplay) {
            _show();
        }
    }

    public void adStart(String placementid) {
        _placementid = placementid;
        if (_listener != null) {
            _listener.onSplashAdPlayStart(getAdInfo());
        }
    }

    /**
     * 显示失败
     */
    public void adShowFail(String name, String desc, String subCode, String subDesc) {
        AdError error = new AdError(name, desc, subCode, subDesc);
        // After a failed show the state goes back to UnLoad (before the listener, which may load
        // again) so a fresh load is required.
        _loadstate = LoadState.UnLoad;
        _playstate = PlayState.UnPlay;
        _waitplay = false;
        if (_listener != null) {
            _listener.onSplashAdPlayFailed(error, getAdInfo());
        }
    }

    //===========================回调监听部分====================================

    /**
     * 当前播放的广告信息
     */
    public QMOAdInfo getAdInfo() {
        //获取广告id
        QMOAdInfo adInfo_ = new QMOAdInfo();
        // Only the click flag, placement id and slot id are filled; no app details are read.
        adInfo_.isClickAd = _isclickAd;
        adInfo_.playId = _placementid;
        adInfo_.id = _id;
        return adInfo_;
    }
}
