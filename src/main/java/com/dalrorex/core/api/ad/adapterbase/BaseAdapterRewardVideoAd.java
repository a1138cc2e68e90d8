/*
 * Base class for reward-video ad adapters. It tracks load and play state, and `load` and `show`
 * use that state to decide when to call the subclass's `_load` and `_show`. The `to*` and `ad*`
 * methods update the same fields when a load or play begins or ends, notify the
 * `QMORewardVideoHandler`, and send report events. Some of these calls chain: `adLoadedAndReady`
 * plays at once if `show` was asked for earlier, and `adClose` starts the next load. A per-day
 * count of plays is kept in local storage and attached to the start and end reports.
 */
package com.dalrorex.core.api.ad.adapterbase;

import app.ad.SplashPlayManager;
import app.login.flow.MpsdkMgr;
import app.sdk.core.login.flow.report.ReportMgr;
import app.core.for_.try_.LocalStorageMgr;

import android.app.Activity;

import com.qmo.game.mpsdk.base.AdAppInfo;
import com.qmo.game.mpsdk.base.MpsdkApi;
import com.dalrorex.core.api.DALROREX;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.ad.enums.PlayState;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.def.GlobalStruct;
import com.dalrorex.core.api.def.ReportDef;
import com.dalrorex.core.api.error.AdError;
import com.dalrorex.core.api.handler.QMORewardVideoHandler;
import com.dalrorex.core.api.info.AdParamInfo;
import com.dalrorex.core.api.info.QMOAdInfo;
import com.dalrorex.core.api.info.QMOLoadInfo;
import com.dalrorex.core.api.info.RewardCustomGroupInfo;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.TimeUtils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdapterRewardVideoAd {
    public Activity _context;
    public String TAG;
    public String _code;//广告位
    public QMORewardVideoHandler _listener;//广告监听管理
    public PlayState _playstate;//播放状态
    public LoadState _loadstate;//加载状态
    public boolean _waitplay;//是否广告准备完毕后播放
    public AdParamInfo _paramInfo;//广告参数信息
    public JSONObject _adPkgInfo;//广告信息
    public Object _ad;//广告内部对象
    /**
     * Set by `adStart` and sent in the start report next to the formatted ecpm.
     */
    public long _verifyStamp;//验证开始时间
    /**
     * Set by `toShow`; `getAdAppInfo` uses it as the start time, with the current time as the end.
     */
    public long _toStartStamp;
    public boolean _isclickAd;//是否是点击的广告
    /**
     * Set by `toLoad`. `load` compares against it to tell a stalled load from one still in
     * progress.
     */
    public long _loadStartTM = 0L;//开始加载时间
    /**
     * Counts `show` calls made while a load is running. Only `toLoad` and `toShow` clear it, so
     * once it reaches the limit, each further `show` starts a load again until one of them runs.
     */
    public int _showLoadingCNT = 0;//加载中点了几次播放

    //当前播放广告id,ecpm
    public String _placementid = "";
    /**
     * Set by `adStart`, so these describe the ad now playing; `getAdInfo` and the end report read
     * them.
     */
    public double _ecpm = 0.0;
    //当前加载广告id,ecpm
    public String _loadPlacementid = "";
    /**
     * Set by `adLoadedAndReady` and read only by `getLoadedAdInfo`. Keeping them apart from the
     * play fields means a new load does not change what is reported for the ad on screen.
     */
    public double _loadEcpm = 0.0;
    public JSONObject _loadAdPkgInfo;

    public abstract void Init(Activity activity, String code);

    public abstract void setCustomGroup(RewardCustomGroupInfo paramCustomGroupInfo);

    //---------------------初始化--------------------
    public void _initState() {
        // The state fields have no initializer. Until this runs they are null, and `load` and
        // `show` then match none of their branches and do nothing.
        _loadstate = LoadState.UnLoad;
        _playstate = PlayState.UnPlay;
        _waitplay = false;
        _isclickAd = false;
    }

    //====================设置====================

    /**
     * 设置监听器
     *
     * @param listener 广告监听器
     */
    public void setAdListener(QMORewardVideoHandler listener) {
        _listener = listener;
    }

    //=================获取广告信息====================

    /**
     * 广告位
     */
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


    //=================广告操作====================

    /**
     * 加载广告
     */
    public void load(AdParamInfo paramInfo) {
        LogUtils.i(TAG, "load");
        // A null argument keeps the earlier parameters, so repeated calls can pass null.
        if (paramInfo != null) {
            _paramInfo = paramInfo;
        }
        //加载状态
        if (_loadstate == LoadState.Loading) {
            // A load older than `GlobalDefine.AD_LOADTM` ms is treated as stalled and started
            // again. A Loaded ad matches no branch here, so calling `load` never discards a ready
            // ad.
            if ((System.currentTimeMillis() - _loadStartTM) > GlobalDefine.AD_LOADTM) {
                LogUtils.i(TAG, "load->加载时间过长,重新加载");
                //超过一定时间没加载成功了，重新加载一遍
                _load();
            } else {
                LogUtils.i(TAG, "load->正在加载,跳过");
                return;
            }
        } else if (_loadstate == LoadState.UnLoad) {
            _load();
        }
    }

    public void show(AdParamInfo paramInfo) {
        LogUtils.i(TAG, "show");
        if (paramInfo != null) {
            _paramInfo = paramInfo;
        }
        // In each unready case `_waitplay` is set, so `adLoadedAndReady` plays the ad as soon as
        // it is ready.
        if (_loadstate == LoadState.UnLoad) {
            //还没有准备好，标记一下准备好之后直接播放，顺便加载
            _waitplay = true;
            _load();
        } else if (_loadstate == LoadState.Loading) {
            //点了几次显示，超出加载次数，就开进行加载
            _waitplay = true;
            // Checked with >=, so the first `show` that reaches `GlobalDefine.AD_LOADCNT` restarts
            // the load.
            _showLoadingCNT++;
            if (_showLoadingCNT >= GlobalDefine.AD_LOADCNT) {
                LogUtils.i(TAG, "show->加载失败次数超出,重新加载");
                _load();
            }
        } else if (_loadstate == LoadState.Loaded) {
            //已经加载好了，直接播放
            _show();
        }
    }

    protected abstract void _load();

    protected abstract void _show();

    /**
     * 播放状态改变
     */
    public void toShow() {
        // The load state drops to UnLoad once play begins, so the next `show` has to load a fresh
        // ad.
        _waitplay = false;
        _loadstate = LoadState.UnLoad;//播放了，清除加载状态，需要加载下一次
        _playstate = PlayState.Playing;
        _showLoadingCNT = 0;
        _isclickAd = false;
        //广告统计
        _toStartStamp = System.currentTimeMillis();
        // Empty strings stand in when no parameters were ever given, so the report is still sent.
        String serial = "";
        String channel = "";
        String code = "";
        if (_paramInfo != null) {
            serial = _paramInfo.serial;
            channel = _paramInfo.channel;
            code = _paramInfo.code;
        }
        DALROREX.reportEvent(ReportDef.EVENT_VIDEO_TOSTART, channel + "&" + code, serial);
    }

    /**
     * 广告开始加载
     */
    public void toLoad() {
        _loadstate = LoadState.Loading;
        _showLoadingCNT = 0;
        _loadStartTM = System.currentTimeMillis();
    }

    /**
     * 广告结束
     */
    public void toClose() {
        _playstate = PlayState.UnPlay;
        _waitplay = false;//清除准备
    }

    /**
     * 广告信息
     */
    public void toGetAdInfo(Object obj) {
        // Fills `_adPkgInfo`, the details `getAdInfo` reads for the ad being played.
        _adPkgInfo = MpsdkApi.getInstance().getAdInfo(obj);
    }

    public void toGetLoadAdInfo(Object obj) {
        // Kept in its own field so that loading the next ad does not overwrite the details of the
        // one playing.
        _loadAdPkgInfo = MpsdkApi.getInstance().getAdInfo(obj);
    }

    /**
     * 按钮点击
     */
    public void adClick() {
        _isclickAd = true;
        if (_listener != null) {
            _listener.onRewardedVideoAdPlayClicked(getAdInfo());
        }
    }

    /**
     * 广告播放完毕
     */
    public void adEnd() {
        _playstate = PlayState.UnPlay;
        if (_listener != null) {
            _listener.onRewardedVideoAdPlayEnd(getAdInfo());
        }
        // Reads without adding, because `adStart` already counted this play. An ad started before
        // midnight and ended after it reads 0, since the stored day no longer matches.
        int cnt = getTodayPlayCnt(false);
        String serial = "0";
        String code = "";
        if (_paramInfo != null) {
            serial = _paramInfo.serial;
            code = _paramInfo.code;
        }
        // `_placementid` starts as "" rather than null, so after any `adStart` with a non-null id,
        // that id replaces the parameter code.
        if (_placementid != null) {
            code = _placementid;
        }
        String changdi = "0";
        if (_isclickAd) {
            changdi = "1";
        }
        // The third field is count_serial_click. For example, the third play of the day with
        // serial "7" that was clicked gives "3_7_1". Serial falls back to "0" here but to "" in
        // the start report.
        DALROREX.reportEvent(ReportDef.EVENT_VIDEO_END, code, cnt + "_" + serial + "_" + changdi);
        // Compared with ==, so each of these fires at most once a day, on the 10th and the 20th
        // finished play.
        if (cnt == 10) {
            DALROREX.reportEvent(ReportDef.EVENT_VIDEO_END_DAY10, code, serial);
        }
        if (cnt == 20) {
            DALROREX.reportEvent(ReportDef.EVENT_VIDEO_END_DAY20, code, serial);
        }
    }

    /**
     * 关闭事件
     */
    public void adClose() {
        _playstate = PlayState.UnPlay;
        if (_listener != null) {
            _listener.onRewardedVideoAdClosed(getAdInfo());
        }
        // Built before `_isclickAd` is cleared below, so the close report still carries the click.
        AdAppInfo adAppInfo = getAdAppInfo();
        MpsdkApi.getInstance().reportAdColseEvent(adAppInfo, null);
        MpsdkMgr.getInstance().reporter.report(3);

        //激励视频关闭，进行转化追踪
        String openid = MpsdkMgr.getInstance().getDeviceId();
        String gameid = GlobalStruct.gameId;
        Long creatTime = MpsdkMgr.getInstance().getCreateTime();
        MpsdkApi.getInstance().reportTransformWatchVideo(gameid, openid, creatTime);
        LogUtils.i(ReportMgr.TAG, GlobalDefine.TAG_IMPORTANT_START + "reportTransformWatchVideo:"
                + "\nopenid: " + openid
                + "\ngameid: " + gameid
                + "\ncreatTime" + creatTime
                + "\n" + GlobalDefine.TAG_IMPORTANT_END
        );
        //关闭，加载下一次
        _isclickAd = false;
        // Calls `_load` directly, skipping the state checks in `load`, so a new load begins on
        // every close.
        _load();

        //关闭，重置间隔
        SplashPlayManager.getInstance().lastSplashTime = System.currentTimeMillis();
    }

    public void adReward() {
        if (_listener != null) {
            _listener.onReward(getAdInfo());
        }
    }

    public void adLoadFail(String name, String desc, String subCode, String subDesc) {
        // `_waitplay` is left as it was, so a `show` pending before the failure still plays once a
        // later load succeeds.
        _loadstate = LoadState.UnLoad;
        AdError error = new AdError(name, desc, subCode, subDesc);
        if (_listener != null) {
            _listener.onRewardedVideoAdLoadFailed(error, getAdInfo());
        }
    }

    public void adLoadedAndReady(String placementid, double ecpm) {
        //定义当前广告id,ecpm
        _loadPlacementid = placementid;
        _loadEcpm = ecpm;
        _loadstate = LoadState.Loaded;
        _isclickAd = false;
        if (_listener != null) {
            _listener.onRewardedVideoAdLoaded(getAdInfo());
        }
        // Plays at once if `show` was called while the ad was unloaded or loading.
        if (_waitplay) {
            _show();
        }
    }

    public void adStart(String placementid, double ecpm) {
        _placementid = placementid;
        _ecpm = ecpm;
        _verifyStamp = System.currentTimeMillis();
        if (_listener != null) {
            _listener.onRewardedVideoAdPlayStart(getAdInfo());
        }
        String serial = "";
        if (_paramInfo != null) {
            serial = _paramInfo.serial;
        }
        // Three decimals with at least one integer digit; for example 1.5 gives "1.500" and 0.25
        // gives "0.250".
        DecimalFormat decimalFormat = new DecimalFormat("#0.000");
        String ecpmStr = decimalFormat.format(_ecpm);
        // This is the only call that increments the daily count, so each start adds one play. For
        // example, the third start of the day with serial "7" sends "3_7".
        DALROREX.reportEvent(ReportDef.EVENT_VIDEO_START, _placementid, getTodayPlayCnt(true) + "_" + serial, _verifyStamp + "_" + ecpmStr);
    }

    /**
     * Reads, and when add is true increments and saves, the per-day play count stored as JSON
     * {stamp, cnt}. On a new day the count starts again, so the first start of a day gives 1. With
     * add false nothing is saved, so the reset is not kept.
     */
    public int getTodayPlayCnt(boolean add) {
        String KEY = "AD_REWARD_TODAYCNT";
        // The stored value is cast to String, so anything saved under this key must be a String.
        String info = (String) LocalStorageMgr.getInstance().getValue(KEY);
        JSONObject adInfo = null;
        int value = 0;
        long stamp = System.currentTimeMillis();
        try {
            if (info != null && !info.isEmpty()) {
                //存在
                adInfo = new JSONObject(info);
            } else {
                //不存在,创建
                adInfo = new JSONObject();
                adInfo.put("stamp", stamp);
                adInfo.put("cnt", 0);
            }
            // If the stored JSON lacks "stamp" or "cnt", the JSONException leaves value at 0 and
            // `info` as the old text. With add true, that same text is saved back and 0 is
            // returned.
            long lastStamp = adInfo.getLong("stamp");
            int cnt = adInfo.getInt("cnt");
            // For example, stored {stamp: yesterday, cnt: 7} gives 1 with add true and 0 with add
            // false. Stored {stamp: today, cnt: 7} gives 8 or 7.
            if (TimeUtils.isSameDay(lastStamp, stamp)) {
                //相同的一天，继续数量增加
                value = cnt;
                if (add) {
                    value++;
                }
            } else {
                //不同天，重置数量
                value = add ? 1 : 0;
            }
            // The stamp is moved to now on every call, but it is only kept when add is true.
            adInfo.put("stamp", stamp);
            adInfo.put("cnt", value);
            info = adInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (add) {
            LocalStorageMgr.getInstance().putValue(KEY, info);
        }
        return value;
    }

    /**
     * 显示失败
     */
    public void adShowFail(String name, String desc, String subCode, String subDesc) {
        AdError error = new AdError(name, desc, subCode, subDesc);
        // After a failed show the state goes back to UnLoad before the listener hears of it, so
        // the next show or load, its own included, starts a fresh load rather than retrying this ad.
        _loadstate = LoadState.UnLoad;
        _playstate = PlayState.UnPlay;
        _waitplay = false;
        if (_listener != null) {
            _listener.onRewardedVideoAdPlayFailed(error, getAdInfo());
        }
    }

    //============================下载=========================================
    //默认不处理，子类按需覆盖

    public void adDownloadStart() {
    }

    public void onDownloadPause() {
    }

    public void onDownloadFail() {
    }

    public void onDownloadUpdate() {
    }

    public void onDownloadFinish() {
    }

    public void onInstalled() {
    }

    //===========================回调监听部分====================================

    /**
     * 当前播放的广告信息
     */
    public QMOAdInfo getAdInfo() {
        //获取广告平台，品牌，广告id
        QMOAdInfo adInfo_ = new QMOAdInfo();
        // A new object is built from the current fields on each call, so changes made after a
        // callback do not reach an earlier result.
        adInfo_.isClickAd = _isclickAd;
        adInfo_.playId = _placementid;
        adInfo_.ecpm = _ecpm;
        adInfo_.id = _code;
        // `getString` throws on the first missing key. The catch keeps the fields set before that
        // key and leaves the later ones at their defaults.
        try {
            if (_adPkgInfo != null) {
                adInfo_.playAdAppName = _adPkgInfo.getString("appname");
                adInfo_.playAdAppDesc = _adPkgInfo.getString("desc");
                adInfo_.playAdPackageName = _adPkgInfo.getString("packagename");
                adInfo_.playAdPlatformType = _adPkgInfo.getString("platform");
                adInfo_.playAdAppIcon = _adPkgInfo.getString("appicon");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "getAdInfo: " + adInfo_.toJsonString());
        return adInfo_;
    }

    /**
     * 加载中的广告信息
     */
    public QMOLoadInfo getLoadedAdInfo() {
        //获取广告平台，品牌，广告id
        QMOLoadInfo adInfo_ = new QMOLoadInfo();
        // Unlike `getAdInfo`, this carries no click flag and logs nothing.
        adInfo_.playId = _loadPlacementid;
        adInfo_.id = _code;
        adInfo_.ecpm = _loadEcpm;
        try {
            if (_loadAdPkgInfo != null) {
                adInfo_.playAdAppName = _loadAdPkgInfo.getString("appname");
                adInfo_.playAdAppDesc = _loadAdPkgInfo.getString("desc");
                adInfo_.playAdPackageName = _loadAdPkgInfo.getString("packagename");
                adInfo_.playAdPlatformType = _loadAdPkgInfo.getString("platform");
                adInfo_.playAdAppIcon = _loadAdPkgInfo.getString("appicon");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adInfo_;
    }

    public AdAppInfo getAdAppInfo() {
        // Goes through `getAdInfo`, so building this also writes its log line.
        QMOAdInfo adInfo = getAdInfo();
        AdAppInfo adAppInfo = new AdAppInfo();
        adAppInfo.setEcpm(_ecpm);
        adAppInfo.setMainAdPosition(adInfo.id);
        adAppInfo.setSubAdPosition(adInfo.playId);
        adAppInfo.setPlatform(adInfo.playAdPlatformType);
        adAppInfo.setClick(_isclickAd);
        adAppInfo.setStartTime(_toStartStamp);
        adAppInfo.setEndTime(System.currentTimeMillis());
        adAppInfo.setPkgName(adInfo.playAdPackageName);
        adAppInfo.setAppName(adInfo.playAdAppName);
        adAppInfo.setIcon(adInfo.playAdAppIcon);
        adAppInfo.setDownloadUrl("");
        adAppInfo.setDescription(adInfo.playAdAppDesc);
        // The scene code falls back to "0" when the serial is null or empty, and is not set at all
        // when no parameters were given.
        if (_paramInfo != null) {
            String szSerial = "";
            if (_paramInfo.serial != null && !"".equals(_paramInfo.serial)) {
                szSerial = _paramInfo.serial;
            }else{
                szSerial = "0";
            }
            adAppInfo.setSceneCode(szSerial);
        }
        return adAppInfo;
    }
}
