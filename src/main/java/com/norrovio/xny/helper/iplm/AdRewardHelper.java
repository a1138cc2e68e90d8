/*
 * Runs a two-slot rewarded video flow for an Egret native page: initAd loads a minor
 * ATRewardVideoAd, and its load callback reads the minor ad's cached eCPM and then preloads a main
 * ad from AdConstants.main_PlacementID. showAd first checks a stored permission flag when
 * AdConstants.open is 2, then plays whichever loaded slot has the higher eCPM, with the main slot
 * winning ties. Listener callbacks report each load, play, click, end, failure and close to the
 * page through callExternalInterface, and report load, show and close to HbbxApi. A close after at
 * least ten seconds of viewing asks the server to grant the reward. Both slots share the watch
 * timer, the close counter and the failure count that stops further loading.
 */
package com.norrovio.xny.helper.iplm;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.norrovio.xny.AdConstants;
import com.norrovio.xny.AdManager;
import com.norrovio.xny.MainActivity;
import com.norrovio.xny.ShareHelper;
import com.norrovio.xny.helper.AdHelperParent;
import com.norrovio.xny.helper.AdPostListener;
import com.norrovio.xny.uikit.LogUtil;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.pelnotro.game.bx.sdk.api.HbbxApi;

import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;

/**
 * Inherits _activity, _nativeAndroid, _handler, _extra, _adId and the getInfo, postServer and
 * postRewardServer helpers used throughout.
 */
public class AdRewardHelper extends AdHelperParent {
    AdManager _manager;

    public AdRewardHelper(Activity activity, EgretNativeAndroid egretNativeAndroid) {
        super(activity, egretNativeAndroid);
        // _AdType 1 is sent as the string "1" in every HbbxApi load, show and close event.
        _AdType = 1;
    }

    public void setManager(AdManager manager){
        _manager = manager;
    }

    /**
     * Counts closes of either slot that lasted ten seconds or more; on the fifth one the GDTAdSdk
     * app dialog is shown and the count resets to zero.
     */
    private int times = 0;

    /**
     * Placement ids the current ad objects were built for; a different id leads initAd or
     * LoadHighReward to build a new ad object.
     */
    private String _minor_ad_id = "";
    private String _main_ad_id = "";

    //次要激励视频对象
    private ATRewardVideoAd _minor_mRewardVideoAd;

    /**
     * Number of minor-slot load failures. Once it reaches AdConstants.max_Failed, initAd and
     * checkLoadHighReward stop loading and showAd skips the eCPM comparison. Nothing in this class
     * lowers it.
     */
    public int loadFailedTimes = 0;
    //主要激励视频对象
    private ATRewardVideoAd _main_mRewardVideoAd;


    /**
     * eCPM of the cached ad whose placement id matches each slot; both start at 0.0 and keep their
     * last value when no cache entry matches.
     */
    public double _minor_ecmp;
    public double _main_ecmp;

    //观看视频的开始、结束时间
    private long watchStartTime = 0L;
    /**
     * Both slots write the same start and end times, so a close is measured against the most
     * recent play start of either slot.
     */
    private long watchEndTime = 0L;

    int CODE_REQUEST_WRITE_PERMISSION2 = 9997;

    public boolean isInit = false;
    /**
     * Reset at each play start and set on click, then passed to onAdCloseEvent so the close report
     * says whether that showing was clicked.
     */
    private boolean _minor_clicked = false;
    private boolean _main_clicked = false;


    /**
     * Set true by each slot's load callback and false at play start, so a shown ad is not chosen
     * again until a fresh load succeeds; showAd chooses by these flags, while playHighAd and
     * playLowAd still check isAdReady.
     */
    private boolean _minor_loaded = false;
    private boolean _main_loaded = false;

    @Override
    public void initAd(String adId) {
        // The parent call runs before the failure check, so it happens even after loading has
        // stopped.
        super.initAd(adId);
        if (!shouldGoOn()) {
            LogUtil.V("次要加载失败超过5次，不再进行加载");
            return;
        }
        // Listeners are rebuilt on every call, replacing both fields; the main ad picks up its new
        // listener the next time LoadHighReward or playHighAd attaches it.
        initListener();
        // A new ad object is made only when the id changes; calling initAd twice with the same id
        // builds one object and loads it twice.
        if (!_minor_ad_id.equals(adId)) {
            _minor_ad_id = adId;
            _minor_mRewardVideoAd = new ATRewardVideoAd(_activity, _minor_ad_id);
        }

        _minor_mRewardVideoAd.setAdListener(_minor_rewardListener);
        _minor_mRewardVideoAd.load();
    }

    private boolean test = false;
    @Override
    public void showAd(String extraData) {
        if (extraData != null) {
            super.showAd(extraData);
        }

        //是否去获取权限
        if (AdConstants.open == 2 && !ShareHelper.getInstance().getUserInfo_boolean(_activity,"topon")) {
            requestPermissions_advanced();
            return;
        }

        // Past the failure limit, eCPM and load flags are ignored and only the main slot is tried.
        if (!shouldGoOn()) {
            playHighAd();
        } else {
            LogUtil.I("次要激励ecmp:" + _minor_ecmp);
            LogUtil.I("主要激励ecmp:" + _main_ecmp);

            // Example: main 12.5 and minor 12.5 play main; main 8.0 and minor 10.0 play minor.
            // When only one slot is loaded, that slot plays regardless of eCPM.
            if(_main_loaded && _minor_loaded) {
                if (_main_ecmp >= _minor_ecmp) {
                    playHighAd();
                } else {
                    playLowAd();
                }
            }else if(_main_loaded && !_minor_loaded){
                playHighAd();
            }
            else if(!_main_loaded && _minor_loaded){
                playLowAd();
            }
            else{
                // With neither slot loaded, the page gets onVideoFailed built with slot number 1,
                // not the tips message that playHighAd sends.
                _nativeAndroid.callExternalInterface(AdAction.onVideoFailed,getInfo(null,_extra,1));
                LogUtil.E("两个广告都未加载成功");
            }
        }
    }

    /**
     * Plays the main slot if it exists and is ready, attaching the main listener first; otherwise
     * it sends the page a tips message rather than a failure event.
     */
    private void playHighAd() {
        if (_main_mRewardVideoAd != null && _main_mRewardVideoAd.isAdReady()) {
            _main_mRewardVideoAd.setAdListener(_main_rewardListener);
            LogUtil.I("主要激励视频已经准备好，开始播放广告");

            _main_mRewardVideoAd.show(_activity);
        } else {
            _nativeAndroid.callExternalInterface("onAvdTips", "暂无可观看的视频，请稍后再试");
        }
    }

    private void playLowAd() {
        // When the minor ad is not ready, the page is told the video failed.
        if (_minor_mRewardVideoAd != null && _minor_mRewardVideoAd.isAdReady()) {
            _minor_mRewardVideoAd.setAdListener(_minor_rewardListener);
            LogUtil.I("次要激励视频已经准备好，开始播放广告");

            _minor_mRewardVideoAd.show(_activity);
        } else {
            _nativeAndroid.callExternalInterface(AdAction.onVideoFailed, getInfo(null, _extra, 2));
        }
    }

    public ATRewardVideoAd get_main_mRewardVideoAd() {
        return _main_mRewardVideoAd;
    }


    public void checkLoadHighReward(){

        if(!shouldGoOn()) {
            LogUtil.E("次要视频失败超过5次，不加载主要视频");
            return;
        }


        // Precondition: initAd has already created the minor ad object. Among cached entries
        // matching the minor placement, the last one wins; with none, _minor_ecmp keeps its
        // previous value.
        List<ATAdInfo> list = _minor_mRewardVideoAd.checkValidAdCaches();
        if(null != list){
            for(ATAdInfo info : list){
                if(info.getTopOnPlacementId().equals(AdConstants.minor_PlacementID)){
                    _minor_ecmp = info.getEcpm();
                    LogUtil.V("次要激励视频ecmp:" + _minor_ecmp);
                }
            }
        }
        //主要广告尚未有广告
        if(_main_mRewardVideoAd == null || !_main_mRewardVideoAd.isAdReady()) {
           // The main slot is loaded only when it has no ready ad, so an ad already waiting is not
           // replaced; this runs after each minor load and after each main close.
           LoadHighReward( _minor_ecmp);
        }
    }

    private void LoadHighReward(double ecmp){
        // With an empty main placement id no main ad is ever built, so below the failure limit
        // showAd can play only the minor slot.
        if(AdConstants.main_PlacementID.equals("")) return;
        // Rebuilds the ad object when the configured placement changed or none exists yet;
        // otherwise the same object is loaded again.
        if (!_main_ad_id.equals(AdConstants.main_PlacementID) || _main_mRewardVideoAd == null) {
            LogUtil.I("主要视频初始化id：" + AdConstants.main_PlacementID);
            _main_ad_id = AdConstants.main_PlacementID;
            _main_mRewardVideoAd = new ATRewardVideoAd(_activity, _main_ad_id);
        }
        LogUtil.I("开始主要视频预加载");
        _main_mRewardVideoAd.setAdListener(_main_rewardListener);
        _main_mRewardVideoAd.load();
    }

    /**
     * True while loadFailedTimes is below AdConstants.max_Failed; for example, with a limit of 3
     * the third minor load failure makes it false.
     */
    private boolean shouldGoOn() {
        return loadFailedTimes < AdConstants.max_Failed;
    }

    private ATRewardVideoListener _minor_rewardListener;
    private ATRewardVideoListener _main_rewardListener;

    /**
     * Builds one listener per slot; each callback sends the event to the page with a JSON string
     * from getInfo.
     */
    private void initListener(){
        //次要激励视频
        _minor_rewardListener = new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtil.I("次要激励视频加载成功");
                _minor_loaded = true;

                _nativeAndroid.callExternalInterface(AdAction.onAdLoaded, getInfo(addLoadAdInfo("topon",_adId), _extra, 2));
                HbbxApi.getInstance().onAdLoadEvent(AdConstants.HB_ID, MainActivity._openId, String.valueOf(_AdType), _adId, "", null, "", "", "", MainActivity._createTime);
                // Each successful minor load triggers the eCPM read and the main preload, chaining
                // the two loads.
                checkLoadHighReward();
                test = true;
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtil.E("次要激励视频加载失败:" + adError.getFullErrorInfo());
                LogUtil.E("次要激励视频加载失败 ===" + _extra);

                // Only minor load failures count toward the limit.
                loadFailedTimes++;

                _nativeAndroid.callExternalInterface(AdAction.onAdLoadFail, getInfo(adError.getFullErrorInfo(), _extra, 2));
            }

            @Override
            public void onRewardedVideoAdPlayStart(final ATAdInfo atAdInfo) {
                _minor_clicked = false;
                _minor_loaded = false;
                LogUtil.I("次要激励视频播放开始,ecpm:" + atAdInfo.getEcpm());
                JSONObject hbInfo = HbbxApi.getInstance().getAdInfo(atAdInfo);
                if(hbInfo == null) LogUtil.I("广告信息为空");
                else LogUtil.I("广告信息不为空:" + hbInfo.toString());

                // Start time for the ten-second check on close; the WATCH post that follows
                // ignores its result.
                watchStartTime = System.currentTimeMillis();
                postServer(AdAction.WATCH, _extra, atAdInfo.getShowId(), "", new AdPostListener() {
                    @Override
                    public void onComplete(int what_status) {
                    }

                    @Override
                    public void onFailed() {
                    }
                });

                _nativeAndroid.callExternalInterface(AdAction.onVideoPlay, getInfo(atAdInfo.toString(), _extra, 2));
                LogUtil.E("_extra ============= " + _extra);

                HbbxApi.getInstance().onAdShowEvent(AdConstants.HB_ID, MainActivity._openId, String.valueOf(_AdType), _adId, atAdInfo.getNetworkPlacementId(), atAdInfo, atAdInfo.getShowId(), atAdInfo.getAdNetworkType(), "" + _minor_ecmp, MainActivity._createTime);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                LogUtil.I("次要激励视频播放结束:" + atAdInfo.toString());

                LogUtil.E("onRewardedVideoAdPlayEnd ===" + _extra);


                String json = getInfo(atAdInfo.toString(), _extra, 2);
                _nativeAndroid.callExternalInterface(AdAction.onVideoEnd, json);//传递观看视频信息
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                LogUtil.E("次要激励视频播放失败:" + adError.getFullErrorInfo());
                _nativeAndroid.callExternalInterface(AdAction.onVideoFailed, getInfo(atAdInfo.toString(), _extra, 2));
            }

            @Override
            public void onRewardedVideoAdClosed(final ATAdInfo atAdInfo) {
                LogUtil.I("次要激励视频关闭:");
                // Example: a play started at 0 ms and closed at 9,500 ms gives 9,500 < 10,000, so
                // only onAdClose is sent, and both the close counter and the HbbxApi close event
                // are skipped.
                watchEndTime = System.currentTimeMillis();

                //观看不足10秒，只通知关闭，不发奖励
                if(watchEndTime - watchStartTime < 10 * 1000){
                    _nativeAndroid.callExternalInterface(AdAction.onAdClose, getInfo(atAdInfo.toString(), _extra, 2));
                    return;
                }

                // The page gets onReward only when the server replies with status 1; a failed post
                // or any other status sends nothing, while the close notice below is sent right
                // away either way.
                postServer(AdAction.REWARD, _extra, atAdInfo.getShowId(), "", new AdPostListener() {
                    @Override
                    public void onComplete(int what_status) {
                        if(what_status == 1) {
                            LogUtil.I("激励视频下发奖励:" + atAdInfo.toString());
                            String json = getInfo(atAdInfo.toString(), _extra, 2);
                            _nativeAndroid.callExternalInterface(AdAction.onReward, json);
                        }
                    }
                    @Override
                    public void onFailed() {

                    }
                });

                // Only closes that passed the ten-second check get here, and the counter is shared
                // with the main slot, so three long minor closes and two long main closes together
                // trigger the dialog.
                times++;
                if (times == 5) {
                    GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                        @Override
                        public void onButtonClick(int which) {}
                    });
                    times = 0;
                }
                LogUtil.E("onRewardedVideoAdClosed ===" + _extra);

                _nativeAndroid.callExternalInterface(AdAction.onAdClose, getInfo(atAdInfo.toString(), _extra, 2));

                // _minor_clicked tells the close event whether this showing was clicked.
                HbbxApi.getInstance().onAdCloseEvent(AdConstants.HB_ID, MainActivity._openId, String.valueOf(_AdType), _adId, atAdInfo.getNetworkPlacementId(), atAdInfo, atAdInfo.getAdNetworkType(), ""+ atAdInfo.getEcpm(), MainActivity._createTime, _minor_clicked);

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                LogUtil.I("次要激励视频点击:" + atAdInfo.toString());
                _minor_clicked = true;
                _nativeAndroid.callExternalInterface(AdAction.onAdClicked, getInfo(atAdInfo.toString(), _extra, 2));
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                LogUtil.I("次要激励视频奖励回调:" + atAdInfo.toString());
            }
        };

        //主要激励视频
        _main_rewardListener = new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtil.I("主要激励视频加载成功");

                // The last cached entry matching the main placement sets _main_ecmp before
                // _main_loaded turns true, so showAd always sees the flag together with a freshly
                // read price.
                List<ATAdInfo> list = _main_mRewardVideoAd.checkValidAdCaches();
                for(ATAdInfo info : list){
                    if(info.getTopOnPlacementId().equals(AdConstants.main_PlacementID)){
                        _main_ecmp = info.getEcpm();
                        LogUtil.V("主要激励视频ecpm" + _main_ecmp);
                    }
                }
                _main_loaded = true;

                //主要激励视频加载上报
                _nativeAndroid.callExternalInterface(AdAction.onAdLoaded, getInfo(addLoadAdInfo("topon",_adId), _extra, 1));
                HbbxApi.getInstance().onAdLoadEvent(AdConstants.HB_ID, MainActivity._openId, String.valueOf(_AdType), _adId, "", null, "", "", "", MainActivity._createTime);

            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtil.E("主要激励视频加载失败:" + adError.getFullErrorInfo());
                LogUtil.E("主要激励视频加载失败 ===" + _extra);
                LogUtil.E("次要激励视频加载失败 ===" + _extra);
                // Main load failures only clear the flag; they do not add to loadFailedTimes, and
                // nothing here retries the load.
                _main_loaded = false;

                _nativeAndroid.callExternalInterface(AdAction.onAdLoadFail, getInfo(adError.getFullErrorInfo(), _extra, 1));
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

                _main_clicked = false;
                _main_loaded = false;
                LogUtil.I("主要激励视频播放开始:" + atAdInfo.toString());
                JSONObject hbInfo = HbbxApi.getInstance().getAdInfo(atAdInfo);
                if(hbInfo == null) LogUtil.I("广告信息为空");
                else LogUtil.I("广告信息不为空:" + hbInfo.toString());

                watchStartTime = System.currentTimeMillis();
                postServer(AdAction.WATCH, _extra, atAdInfo.getShowId(), "", new AdPostListener() {
                    @Override
                    public void onComplete(int what_status) {
                    }

                    @Override
                    public void onFailed() {
                    }
                });

                _nativeAndroid.callExternalInterface(AdAction.onVideoPlay, getInfo(atAdInfo.toString(), _extra, 1));

                LogUtil.E("_extra ============= " + _extra);

                // The show event carries the eCPM read at load time, while the close event below
                // uses atAdInfo.getEcpm().
                HbbxApi.getInstance().onAdShowEvent(AdConstants.HB_ID, MainActivity._openId, String.valueOf(_AdType), _adId, atAdInfo.getNetworkPlacementId(), atAdInfo, atAdInfo.getShowId(), atAdInfo.getAdNetworkType(), ""+ _main_ecmp, MainActivity._createTime);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                LogUtil.I("主要激励视频播放结束:" + atAdInfo.toString());

                String json = getInfo(atAdInfo.toString(), _extra, 2);
                _nativeAndroid.callExternalInterface(AdAction.onVideoEnd, json);//回传观看
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                LogUtil.E("主要激励视频播放失败:" + adError.getFullErrorInfo());

                _nativeAndroid.callExternalInterface(AdAction.onVideoFailed, getInfo(atAdInfo.toString(), _extra, 1));
            }

            @Override
            public void onRewardedVideoAdClosed(final ATAdInfo atAdInfo) {
                LogUtil.I("主要激励视频关闭:" + atAdInfo.toString());

                watchEndTime = System.currentTimeMillis();

                if(watchEndTime - watchStartTime < 10 * 1000){
                    _nativeAndroid.callExternalInterface(AdAction.onAdClose, getInfo(atAdInfo.toString(), _extra, 1));
                    return;
                }

                // The main slot posts through postRewardServer rather than postServer; delivering
                // the reward still depends on status 1.
                postRewardServer(AdAction.REWARD, _extra, "", atAdInfo.getShowId(), new AdPostListener() {
                    @Override
                    public void onComplete(int what_status) {
                        if(what_status == 1) {
                            LogUtil.I("激励视频下发奖励:" + atAdInfo.toString());
                            String json = getInfo(atAdInfo.toString(), _extra, 2);
                            _nativeAndroid.callExternalInterface(AdAction.onReward, json);
                        }
                    }
                    @Override
                    public void onFailed() {

                    }
                });

                times++;
                if (times == 5) {
                    GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                        @Override
                        public void onButtonClick(int which) {}
                    });
                    times = 0;
                }

                _nativeAndroid.callExternalInterface(AdAction.onAdClose, getInfo(atAdInfo.toString(), _extra, 1));

                HbbxApi.getInstance().onAdCloseEvent(AdConstants.HB_ID, MainActivity._openId, String.valueOf(_AdType), _adId, atAdInfo.getNetworkPlacementId(), atAdInfo, atAdInfo.getAdNetworkType(), ""+ atAdInfo.getEcpm(), MainActivity._createTime, _main_clicked);

                //主要视频关闭之后，重新加载
                checkLoadHighReward();

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                LogUtil.I("主要激励视频点击:" + atAdInfo.toString());
                _main_clicked = true;
                _nativeAndroid.callExternalInterface(AdAction.onAdClicked, getInfo(atAdInfo.toString(), _extra, 1));
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                LogUtil.I("主要激励视频奖励回调:" + atAdInfo.toString());
            }
        };
    }

    /**
     * Checks the storage-write and phone-state permissions. When both are granted it saves the
     * "topon" flag and calls showAd again. Otherwise it signals the page with
     * showRequestPermission and, 200 ms later on _handler, opens the system request with code
     * CODE_REQUEST_WRITE_PERMISSION2. The request result is not handled here, so nothing plays on
     * this call, and the flag stays unsaved until a later showAd finds both permissions granted.
     */
    public void requestPermissions_advanced() {
        int writeExternalPermission = ContextCompat.checkSelfPermission(_activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPhoneStatePermission = ContextCompat.checkSelfPermission(_activity, Manifest.permission.READ_PHONE_STATE);
        if (writeExternalPermission == PackageManager.PERMISSION_GRANTED &&
                readPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {

            ShareHelper.getInstance().saveUserInfo_boolean(_activity,"topon",true);
            showAd(_extra);
        } else {

            _nativeAndroid.callExternalInterface("showRequestPermission","");

            _handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ActivityCompat.requestPermissions(_activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE}, CODE_REQUEST_WRITE_PERMISSION2);
                }
            },200);
        }
    }
}
