/*
 * Adapts a TopOn rewarded video placement to the framework's reward ad lifecycle, with server
 * verification data, per-load custom segmentation and tracking of network placements seen loaded.
 * Init creates the ad, stores initial verification data and starts a repeating timer that records
 * the top cached placement in loadedMap. On load completion the pending custom group goes into the
 * SDK's placement custom map before readiness is checked. On play start, the verification data is
 * refreshed and the loaded records are consulted.
 */
package com.dalrorex.adapter.topon.ads;

import android.app.Activity;
import android.util.Log;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.dalrorex.core.api.DALROREX;
import com.dalrorex.core.api.ad.adapterbase.BaseAdapterRewardVideoAd;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.info.RewardCustomGroupInfo;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频广告的adapter实现
 * 该类为Topon激励视频广告的adapter实现，Topon相关广告的adapter类和该类似
 */
public class TOPONAdapterRewardVideoAd extends BaseAdapterRewardVideoAd implements ATRewardVideoListener, ATAppDownloadListener {
    /**
     * 广告对象
     */
    protected ATRewardVideoAd _ad;
    /**
     * Group set by setCustomGroup and waiting for the next completed load; it is null once
     * consumed.
     */
    private RewardCustomGroupInfo _customGroupInfo;
    /**
     * Holds the network placement ids seen at the top of the SDK cache. Entries are only added,
     * each with the value true, and callers test only for presence. The Timer's thread and the
     * callbacks both use it, which a ConcurrentHashMap permits.
     */
    private Map<String, Boolean> loadedMap = new ConcurrentHashMap<>();
    /**
     * Alternates between 1 and 2 on each _setCustomGroup call: starting at 1, the first call sends
     * 2, the second sends 1 and the third sends 2.
     */
    private int twice = 1;
    /**
     * Only one timer is kept; starting a new one cancels the previous one.
     */
    private Timer _playIdTimer;

    @Override
    public void Init(Activity context, String placementid) {
        TAG = GlobalDefine.TAG_FRONT + "TOPONAdapterRewardVideoAd(" + placementid + "):";
        LogUtils.i(TAG, "Init");
        _context = context;
        _code = placementid;

        _ad = new ATRewardVideoAd(_context, _code);
        _ad.setAdListener(this);
        // This class's field hides the base class's own _ad, so the same object is stored there
        // too for base-class code.
        super._ad = _ad;

        _initState();

        // Before any play, the verification data carries an empty placement id and the current
        // time as its stamp.
        sendServerVerify("", System.currentTimeMillis());
        // Starts a 2 second timer, in place of an earlier Init's, recording every network placement
        // id seen at the top of the cache.
        _startPlayIdCheck();
    }

    @Override
    public LoadState getLoadState() {
        // Only a Loaded state is rechecked; if the SDK has no status or no top ad any more, the
        // state falls back to UnLoad and keeps it.
        if (_loadstate.equals(LoadState.Loaded)) {
            ATAdStatusInfo info = _ad.checkAdStatus();
            if (info == null) {
                LogUtils.i(TAG, "setCustomGroup: info is null");
                _loadstate = LoadState.UnLoad;
            } else if (info.getATTopAdInfo() == null) {
                LogUtils.i(TAG, "setCustomGroup: adinfo is null");
                _loadstate = LoadState.UnLoad;
            }
        }
        return _loadstate;
    }

    @Override
    protected void _load() {
        LogUtils.i(TAG, "_load");
        toLoad();
        _ad.load();
    }

    @Override
    protected void _show() {
        LogUtils.i(TAG, "_show" + _code);
        _ad.show(_context);
        toShow();
    }

    private void _startPlayIdCheck() {
        if (_playIdTimer != null) _playIdTimer.cancel();
        _playIdTimer = new Timer();
        // The task runs first with no delay, then every 2000 ms on the Timer's own background
        // thread.
        _playIdTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                _playIdCheck();
            }
        }, 0, 2000);
    }

    private void _playIdCheck() {
        ATAdStatusInfo info = _ad.checkAdStatus();
        // The method returns quietly when nothing is cached, so an empty cache adds no entry.
        if (info == null) return;
        ATAdInfo adinfo = info.getATTopAdInfo();
        if (adinfo == null) return;
        String placementid = adinfo.getNetworkPlacementId();

        Boolean status = loadedMap.get(placementid);
        // Only a first sighting is stored; later sightings leave the entry unchanged.
        if (status == null) {
            loadedMap.put(placementid, true);
        }
    }

    private void _startIdCheck(final String placementid) {
        // 未在加载记录中的广告位播放时上报事件
        Boolean status = loadedMap.get(placementid);
        if (status == null) {
            // The event id and placement id are passed as they stand, with an empty third
            // argument.
            DALROREX.reportEvent("998445", placementid, "");
        }
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        LogUtils.i(TAG, "onRewardedVideoAdFailed:" + adError.getCode());
        // A failure while waiting to play is a show failure; any other failure is a load failure.
        if (_waitplay) {
            adShowFail("" + adError.getCode(), adError.getDesc(), "" + adError.getPlatformCode(), adError.getPlatformMSG());
        } else {
            adLoadFail("" + adError.getCode(), adError.getDesc(), "" + adError.getPlatformCode(), adError.getPlatformMSG());
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        LogUtils.i(TAG, "onRewardedVideoAdLoaded");
        // The pending group is applied once and then cleared, so a later load without a new
        // setCustomGroup call falls back to a default RewardCustomGroupInfo.
        if (_customGroupInfo != null) {
            _setCustomGroup(_customGroupInfo);
            _customGroupInfo = null;
        } else {
            _setCustomGroup(new RewardCustomGroupInfo());
        }

        // A load callback without a ready ad, or without status info, starts a new load instead of
        // reporting success.
        if (!_ad.isAdReady()) {
            LogUtils.e(TAG, "onRewardedVideoAdLoaded: load error try1");
            _load();
        } else {
            ATAdStatusInfo info = _ad.checkAdStatus();
            if (info == null) {
                LogUtils.e(TAG, "onRewardedVideoAdLoaded: load error try2");
                _load();
            } else {
                String placementid = "";
                double price = 0;
                ATAdInfo adinfo = info.getATTopAdInfo();
                // With no top ad info, success is still reported, with an empty placement id and a
                // price of 0.
                if (adinfo != null) {
                    placementid = adinfo.getNetworkPlacementId();
                    price = adinfo.getEcpm();
                }
                toGetLoadAdInfo(adinfo);
                adLoadedAndReady(placementid, price);

                // The loaded placement is recorded right away instead of waiting for the next
                // timer tick.
                _playIdCheck();
            }
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onRewardedVideoAdPlayStart: " + atAdInfo.getNetworkPlacementId());
        toGetAdInfo(atAdInfo);

        adStart(atAdInfo.getNetworkPlacementId() + "", atAdInfo.getEcpm());
        // The played placement id and _verifyStamp replace the values that were set in Init.
        sendServerVerify(atAdInfo.getNetworkPlacementId(), _verifyStamp);

        // _placementid, a base-class field, is checked against the loaded records.
        _startIdCheck(_placementid);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onRewardedVideoAdPlayClicked");
        adClick();
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onRewardedVideoAdPlayEnd");
        adEnd();
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onRewardedVideoAdPlayFailed");
        if (_waitplay) {
            // Playback failure follows the same _waitplay routing, passing the codes as AdError
            // returns them.
            adShowFail(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
        } else {
            adLoadFail(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
        }
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onRewardedAdClosed");
        adClose();
    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        LogUtils.i(TAG, "onReward");
        adReward();
    }

    @Override
    public void setCustomGroup(RewardCustomGroupInfo customGroupInfo) {
        LogUtils.i(TAG, "setCustomGroup->type: " + customGroupInfo.type + " scene: " + customGroupInfo.scene);
        //先记录，加载完成后再传给SDK
        _customGroupInfo = customGroupInfo;
    }

    private void _setCustomGroup(RewardCustomGroupInfo customGroupInfo) {
        LogUtils.i(TAG, "_setCustomGroup->type: " + customGroupInfo.type + " scene: " + customGroupInfo.scene);
        ATAdStatusInfo info = _ad.checkAdStatus();
        if (info == null) {
            LogUtils.i(TAG, "setCustomGroup: info is null");
            return;
        }
        ATAdInfo adinfo = info.getATTopAdInfo();
        if (adinfo == null) {
            LogUtils.i(TAG, "setCustomGroup: adinfo is null");
            return;
        }
        Log.i(TAG, "topon adinfo: \n" + adinfo.toString());

        double ecpm = adinfo.getEcpm();
        // Type 3 is used when no remote config is available; otherwise the config maps the top
        // ad's eCPM to a type.
        int type = 3;
        if (DALROREX.UMSConfig.getConfig() != null)
            type = DALROREX.UMSConfig.getConfig().getCustomGroupInfo().getTypeByEcpm(ecpm);

        String date = TimeUtils.getMMDD(DALROREX.Account.getAccountCreatTime());
        twice = twice == 1 ? 2 : 1;
        // gold is 1 only for the scene "gold"; any other scene, including null, gives 0.
        int gold = "gold".equals(customGroupInfo.scene) ? 1 : 0;
        String channel = adinfo.getAdNetworkType();
        String placementid = adinfo.getNetworkPlacementId();

        // Every value except channel and placementid is sent as a string built by concatenation.
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("type", ""+type);
        customMap.put("date", ""+date);
        customMap.put("gold", ""+gold);
        customMap.put("twice", ""+twice);
        customMap.put("channel", channel);
        customMap.put("placementid", placementid);

        // The map is registered under this adapter's TopOn placement id (_code), not under the
        // network placement id stored inside it.
        ATSDK.initPlacementCustomMap(_code, customMap);
        LogUtils.i(TAG, "setCustomGroup: type: " + type + " ecpm: " + ecpm + " date: " + date
                +" gold: " + gold + " twice: " + twice
                + " channel: " + channel + " placementid: " + placementid);
    }

    private void sendServerVerify(String placementid, long verifyStamp) {
        // The same user id goes both into the user_id option and into the JSON's userId.
        String userid = DALROREX.Account.getOpenIdOrUUId();
        String gameid = DALROREX.getGameId();

        Map<String, Object> options = new HashMap<>();
        options.put("user_id", userid);

        JSONObject map = new JSONObject();
        try {
            map.put("gameId", gameid);
            map.put("userId", userid);
            map.put("param1", placementid);    //Topon广告位ID
            map.put("param2", "");
            // The stamp is sent as its decimal string, so 42 becomes "42".
            map.put("param3", verifyStamp + "");
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed, and the fields already added are still
            // sent.
            e.printStackTrace();
        }
        options.put("user_custom_data", map.toString());      //发送特制 JSONString
        _ad.setLocalExtra(options);
        LogUtils.i(TAG, "sendServerVerify: " + map.toString());
    }

    //---------未使用的下载安装回调
    @Override
    public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {

    }
}
