/*
 * Plays the shared main-placement rewarded video as the "caishen" ad type and turns its lifecycle
 * into engine callbacks, server posts and rewards. At play start, the ad info from HbbxApi fixes
 * which reward path applies: an empty package name, an app that is already installed, or an app
 * still to install. A click followed by close asks the server for a lifetime reward or a per-day
 * empty-package reward. An engine-triggered jump starts an AppCheck countdown, and its timeout
 * asks the server for the install reward. Flags such as _isClick and _install_reward are shared
 * across callbacks, so their meaning depends on the order of play start, click, foreground return
 * and close.
 */
package com.norrovio.xny.helper.iplm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.norrovio.xny.AdConstants;
import com.norrovio.xny.AdManager;
import com.norrovio.xny.AppCheck;
import com.norrovio.xny.MainActivity;
import com.norrovio.xny.TimeHelper;
import com.norrovio.xny.helper.AdHelperParent;
import com.norrovio.xny.helper.AdPostListener;
import com.norrovio.xny.helper.AdTimerListener;
import com.norrovio.xny.uikit.LogUtil;
import com.pelnotro.game.bx.sdk.api.HbbxApi;

import java.util.Calendar;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装财神广告逻辑
 */

public class AdCaishenHelper extends AdHelperParent {
    public static String TAG = "AdCaishenHelper";
    /**
     * Supplies the shared reward video object and its helper; must be set before showAd or any
     * listener callback runs.
     */
    AdManager _manager;
    /**
     * Set only when play start got a non-null info object; the install timeout reads its show id,
     * so that path needs an earlier such play start.
     */
    ATAdInfo _atAdInfo;//最后被播放的广告信息

    /**
     * Reset at each play start and set by a click; close grants its rewards only when this is
     * true.
     */
    private boolean _isClick;//是否点击该广告
    AppCheck _appCheck;
    TimeHelper _timeHelper;

    private String _packageName = "";//当前广告的包名
    private String _jumpName = "";//安装完成后可跳转的包名
    /**
     * Whether the target app was already installed at play start; if true, onStart skips its
     * install check.
     */
    private boolean _install = false;//apk是否已经完成安装
    /**
     * True means no install-style reward is pending for this play: no ad info, an empty package, a
     * server "already given" reply, or a granted lifetime reward.
     */
    private boolean _install_reward = false;//是否已经完成安装奖励
    /**
     * Chooses the close-time branch: true sends an empty package to FOREVER and allows the per-day
     * empty-package rewards.
     */
    private boolean _isPackageNull = true;//包名是否为空
    private boolean _isLoad = false;//广告是否已经加载完毕

    /**
     * Only reset to 0 here, on close.
     */
    private int _LoadStaus = 0;//加载状态,0为无状态
    /**
     * In-memory copy of the persisted FOREVER flag; it is cleared after any FOREVER reply,
     * whatever the code, but is persisted false only on code 0.
     */
    private boolean _isForever = true;//是否能领终生奖励
    /**
     * Reloaded from preferences before each non-lifetime empty-package request, so its stored
     * value outweighs this initial true.
     */
    private boolean _isPckReward = true;//请求空包名奖励第一次和第二次的状态 true第一次请求
    /**
     * Preference key; a missing key reads as true, so a new install can claim the lifetime reward.
     */
    private String FOREVER = "FOREVER";
    /**
     * Gets a date suffix in the constructor and again at each clicked close, so the "first
     * empty-package reward used" flag is stored per calendar day.
     */
    private String PCKREWARD = "PCKREWARD";

    public AdCaishenHelper(Activity activity, EgretNativeAndroid _nativeAndroid) {
        super(activity, _nativeAndroid);
        // Type code sent to HbbxApi show and close events as a string.
        _AdType = 6;

        // Builds a year-month-day suffix without zero padding; Calendar.MONTH counts from 0, so 1
        // is added. March shows as 3, not 2.
        Calendar cd = Calendar.getInstance();
        String ny = cd.get(Calendar.YEAR)+"";
        int ym = cd.get(Calendar.MONTH)+1;
        int rd = cd.get(Calendar.DATE);
        String nyd = ny + "-" + ym + "-" + rd;
        // Appends to the field initializer value; the close handler rebuilds the key from the
        // literal, so the suffix never doubles.
        PCKREWARD += nyd;

        _isForever = getUserInfo_bool(FOREVER);//获取是否能领取终生的状态
    }

    public void setManager(AdManager _manager) {
        this._manager = _manager;
    }

    //财神视频
    private ATRewardVideoAd _mCaishenRewardVideoAd;
    private ATRewardVideoListener _caishenListener = new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            LogUtil.E("财神广告加载成功");
            // Takes the eCPM of each cached ad on the main placement and stores it on the reward
            // helper; with several matches, the last one wins.
            for (ATAdInfo myInfo :_mCaishenRewardVideoAd.checkValidAdCaches()) {
                if(myInfo.getTopOnPlacementId().equals(AdConstants.main_PlacementID))
                {
                    LogUtil.V("财神广告ecpm" +  myInfo.getEcpm());
                    _manager.getAdRewardHelper()._main_ecmp = myInfo.getEcpm();
                }
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            LogUtil.E("财神广告加载失败:" + adError.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            LogUtil.I("onRewardedVideoAdPlayStart ==" + atAdInfo.toString());
            // Both flags are per play, so stale values from a previous ad must not leak into this
            // one.
            _isClick = false;//置为初始状态
            _install_reward = false;//置为初始状态

            JSONObject jsonObject = HbbxApi.getInstance().getAdInfo(atAdInfo);

            // Without ad info the play is handled as settled: no engine info, WATCH post or show
            // event is sent, and _atAdInfo keeps its old value.
            if (jsonObject == null) {
                //解析失败
                _install_reward = true;
                _isPackageNull=false;
                LogUtil.I("广告信息为空");
                return;
            }else {
                try{
                    LogUtil.I("广告信息："+jsonObject.toString());

                    String packageName=jsonObject.getString("packagename");
                    // An empty package means there is no app to install, so the install reward is
                    // marked done and only WATCH is reported before returning early.
                    if(packageName.equals("")){
                        LogUtil.I("获取不到包名");
                        _install_reward = true;
                        _isPackageNull=true;
                        //请求领取空包名广告奖励的次数
                        postServer(AdAction.WATCH,_extra,"",atAdInfo.getShowId(),"", new AdPostListener() {
                            @Override
                            public void onFailed() {
                            }

                            @Override
                            public void onComplete(int code) {
                            }
                        });
                        return ;
                    }

                    // On JSONException these assignments are skipped, so the previous ad's package
                    // name and install state stay in place.
                    _packageName=packageName;
                    _isPackageNull=false;
                    //判断用户是否安装了游戏
                    _install = _appCheck.isAppInstalled(_packageName);
                    LogUtil.I("是否安装了游戏:" + _install);
                    LogUtil.I("获取到包名:"+_packageName);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            LogUtil.I("财神广告开始播放:" + jsonObject.toString());
            _atAdInfo = atAdInfo;//记录当前播放广告信息

            //信息传引擎
            _nativeAndroid.callExternalInterface(AdAction.onCaiShenAdInfo,jsonObject.toString());

            //上传游戏包名
            postServer(AdAction.WATCH,_extra,_packageName,atAdInfo.getShowId(),"", new AdPostListener() {
                @Override
                public void onFailed() {
                    LogUtil.I("watch onFailed");
                }

                @Override
                public void onComplete(int code) {
                    // Code 1 marks the install reward as already paid, so click, close and failure
                    // handling then treat this ad as settled.
                    if(code==1)//安装奖励已经下发过
                    {
                        LogUtil.I("安装奖励已经下发过");
                        _install_reward = true;
                    }
                }
            });

            //分发引擎方法,视频开始播放
            _nativeAndroid.callExternalInterface(AdAction.onVideoPlay, getInfo(atAdInfo.toString(),_extra,1));

            // Reports the impression to HbbxApi with the user's openId and creation time, both
            // held on MainActivity.
            HbbxApi.getInstance().onAdShowEvent(AdConstants.HB_ID, MainActivity._openId, String.valueOf(_AdType), _adId, atAdInfo.getNetworkPlacementId(), atAdInfo, atAdInfo.getShowId(), atAdInfo.getAdNetworkType(), atAdInfo.getEcpm()+"", MainActivity._createTime);

        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            LogUtil.I("财神广告播放结束:" + atAdInfo.toString());
            String info = getInfo(atAdInfo.toString(), _extra, 1);

            //分发引擎方法,视频结束播放
            _nativeAndroid.callExternalInterface(AdAction.onVideoEnd, info);
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            LogUtil.E("财神广告播放失败:" + atAdInfo.toString());

            //分发引擎方法,视频播放错误;已完成安装奖励时带上包名
            if(_install_reward)
            {
                _nativeAndroid.callExternalInterface(AdAction.onVideoFailed, getInfo(atAdInfo.toString(), _extra, _packageName));
            }
            else
                _nativeAndroid.callExternalInterface(AdAction.onVideoFailed, getInfo(atAdInfo.toString(), _extra, 1));
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            _LoadStaus = 0;//状态设为无状态
            LogUtil.I("财神广告关闭:" + atAdInfo.toString());
            //检查加载高档奖励
            _manager.getAdRewardHelper().checkLoadHighReward();

            // Fires only for an app that was missing at start and is present at close, after a
            // click, with no settled reward. If onStart already saw the install, it has cleared
            // _packageName first.
            if(_appCheck != null && !_install && _isClick && !_install_reward && _appCheck.isAppInstalled(_packageName)){
                //安装成功后关闭
                //调用方法
                _nativeAndroid.callExternalInterface("onApkDownload","");

            }

            //分发关闭接口
            if(_install_reward)
                _nativeAndroid.callExternalInterface(AdAction.onAdClose, getInfo(atAdInfo.toString(), _extra, _packageName));
            else
                _nativeAndroid.callExternalInterface(AdAction.onAdClose,getInfo(atAdInfo.toString(), _extra, 1));

            // The close event carries _isClick, so unclicked closes are reported too, before the
            // early return below.
            HbbxApi.getInstance().onAdCloseEvent(AdConstants.HB_ID, MainActivity._openId, String.valueOf(_AdType), _adId, atAdInfo.getNetworkPlacementId(), atAdInfo, atAdInfo.getAdNetworkType(), atAdInfo.getEcpm()+"", MainActivity._createTime, _isClick);

            if (!_isClick) return;//没有点击广告不给奖励
            Calendar cd = Calendar.getInstance();
            // Recomputed at each clicked close so that a session that crosses midnight reads and
            // writes the new day's key.
            PCKREWARD = "PCKREWARD" + cd.get(Calendar.YEAR) + "-" + (cd.get(Calendar.MONTH) + 1) + "-" + cd.get(Calendar.DATE);

            //点击广告给予奖励
            LogUtil.I("是否有资格领取终生奖励" + _isForever);
            // Lifetime path: one FOREVER request. A refusal falls back to a single PCGREWARD
            // request, but only for an empty package.
            if (_isForever) {
                // An ad with a known package sends that package name, so the server can tie the
                // lifetime claim to the app.
                String packageName = _isPackageNull ? "" : _packageName;//定义当前点击APk的包名
                //先请求终生奖励,没有资格且包名为空时,请求观看一次奖励
                postServer(AdAction.FOREVER, _extra, packageName, atAdInfo.getShowId(), "", new AdPostListener() {
                    @Override
                    public void onFailed() {
                        LogUtil.I("FOREVER onFailed");
                    }

                    @Override
                    public void onComplete(int code) {
                        LogUtil.I("终生机会奖励请求返回码："+code);
                        if (code == 0) {//成功领取终身机会
                            String info = getInfo(atAdInfo.toString(), _extra, 1);
                            LogUtil.I("财神下发终生机会奖励");
                            //分发引擎方法,给终身机会用户发放视频播放奖励
                            _nativeAndroid.callExternalInterface(AdAction.onReward, info);
                            _install_reward = true;//置为已领奖
                            // Persists the claim, so a constructor in a later session reads false
                            // and skips this branch.
                            saveUserInfo_bool(FOREVER, false);
                        } else {//用户没有终生机会,判断是否发放空包名奖励
                            LogUtil.I("没有领取终生机会奖励资格");
                            // With a package present and no lifetime right, nothing is granted
                            // here; that ad can only pay through the install timeout.
                            if(packageName.equals(""))//如果包名为空，则请求观看一次奖励
                            {
                                postServer(AdAction.PCGREWARD, _extra, "", atAdInfo.getShowId(), "", new AdPostListener() {
                                    @Override
                                    public void onFailed() {
                                        LogUtil.I("PCGREWARD onFailed");
                                    }

                                    @Override
                                    public void onComplete(int code) {
                                        if (code == 0) {
                                            String info = getInfo(atAdInfo.toString(), _extra, 1);
                                            LogUtil.I("财神下发观看一次空包名奖励");
                                            sendReward(info);
                                            // Writes today's key false, so later clicked
                                            // empty-package closes on the same day go to the
                                            // PCGREWARD2 branch.
                                            saveUserInfo_bool(PCKREWARD, false);//置位,下次不发放空包名奖励
                                        }
                                        _isPckReward = false;
                                    }
                                });
                            }
                        }
                        // Runs for every FOREVER reply, but not on onFailed, so a network failure
                        // leaves the lifetime request open in memory.
                        _isForever=false;
                    }
                });
            } else {//无资格领取终生机会奖励，发放获取空包名
                LogUtil.I("没有领取终生机会奖励资格");
                // Ads with a non-empty package get nothing in this branch.
                if (_isPackageNull) {//如果是空包名,且是第一次接口调用,则发放第一次接口奖励,之后不再发放
                    //是否可以请求观看一次空包名奖励
                    _isPckReward = getUserInfo_bool(PCKREWARD);
                    if(_isPckReward) { //可以获取第一次空包名奖励
                        LogUtil.I("请求获取光看一次奖励");
                        //请求领取空包名的次数
                        postServer(AdAction.PCGREWARD, _extra, "", atAdInfo.getShowId(), "", new AdPostListener() {
                            @Override
                            public void onFailed() {
                                LogUtil.I("PCGREWARD onFailed");
                            }

                            @Override
                            public void onComplete(int code) {
                                //光看了一次奖励
                                if (code == 0) {//请求到了奖励
                                    String info = getInfo(atAdInfo.toString(), _extra, 1);
                                    LogUtil.I("财神下发观看一次空包名奖励");
                                    sendReward(info);
                                    saveUserInfo_bool(PCKREWARD, false);//置位,下次不发放空包名奖励
                                } else {//未领到第一次奖励,上报第二次
                                    // If the first-watch reward is refused, the same watch is
                                    // reported as a second watch, and its reply is ignored.
                                    postServer(AdAction.PCGREWARD2, _extra, "", atAdInfo.getShowId(), "", new AdPostListener() {
                                        @Override
                                        public void onFailed() {
                                            LogUtil.I("PCGREWARD2 onFailed");
                                        }

                                        @Override
                                        public void onComplete(int code) {
                                        }
                                    });
                                }
                                _isPckReward = false;
                            }
                        });
                    }else{//可以领取光看两次奖励
                        LogUtil.I("请求获取光看两次奖励");
                        // Second and later watches of the day; a reward is sent only on code 0,
                        // and the daily flag is not changed.
                        postServer(AdAction.PCGREWARD2,_extra,"",atAdInfo.getShowId(),"", new AdPostListener() {
                            @Override
                            public void onFailed() {
                                LogUtil.I("PCGREWARD2 onFailed");
                            }

                            @Override
                            public void onComplete(int code) {
                                if (code == 0) {
                                    String info = getInfo(atAdInfo.toString(), _extra, 1);
                                    LogUtil.I("财神下发观看两次空包名奖励");
                                    sendReward(info);
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

            LogUtil.I("财神广告点击:" + atAdInfo.toString());
            _isClick = true;

            // The engine hears of the click only when an install reward is still possible for this
            // ad.
            if(!_install&&!_install_reward)
            _nativeAndroid.callExternalInterface(AdAction.onAdClicked, getInfo(atAdInfo.toString(), _extra, 1));
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {

        }
    };

    @Override
    public void initAd(String adId) {
        super.initAd(adId);

        // Created once, on the first initAd; its timer listener reads fields at fire time, so it
        // sees the current ad.
        if(_appCheck == null) {
            _appCheck = new AppCheck(_activity);
            _appCheck.setAdTimerListener(new AdTimerListener() {
                @Override
                public void onTimeOut() {

                    // Skips the request if play start or a lifetime grant has already settled this
                    // ad.
                    if(_install_reward)return;//已发放奖励则直接返回

                    //当探测到用户安装了游戏之后
                    postRewardServer(AdAction.REWARD,_extra,_jumpName,_atAdInfo.getShowId(), new AdPostListener() {
                        @Override
                        public void onFailed() {
                            LogUtil.I("REWARD onFailed");
                        }

                        @Override
                        public void onComplete(int code) {
                            // Rewards only when the server gives code 1 and the app is still
                            // installed when the reply arrives.
                            if(code == 1)//停留时间达到领取奖励条件
                            {
                                if (_appCheck.isAppInstalled(_jumpName))
                                {
                                    String info = getInfo(_atAdInfo.toString(), _extra, 1);
                                    LogUtil.E("财神下发广告");
                                    //分发引擎方法,给用户发放视频播放奖励
                                    sendReward(info);
                                }
                            }

                        }
                    });
                }
            });
        }

        //注册供引擎调用的接口
        _nativeAndroid.setExternalInterface("jumpToGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String msg) {
                // _jumpName is set only by onStart after a confirmed install, so before that the
                // engine request does nothing.
                if (!_jumpName.equals("")) {
                    _appCheck.startJump(_jumpName);
                    // Starts the countdown whose timeout fires onTimeOut above; onStart stops it
                    // once the activity is back in front.
                    _appCheck.startCount();
                }
            }
        });
        _nativeAndroid.setExternalInterface("isAppInstalled", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String msg) {
                // The engine passes the package name as the message and gets "1" or "0" back
                // through installedCallBack.
                boolean install = _appCheck.isAppInstalled(msg);
                LogUtil.I("install =====" +install);
                if (install) {
                    _nativeAndroid.callExternalInterface("installedCallBack", "1");
                } else {
                    _nativeAndroid.callExternalInterface("installedCallBack", "0");
                }
            }
        });
    }


    @Override
    public void showAd(String extra) {
        super.showAd(extra);
        //播放广告
        _mCaishenRewardVideoAd = _manager.getAdRewardHelper().get_main_mRewardVideoAd();

        if(_mCaishenRewardVideoAd != null && _mCaishenRewardVideoAd.isAdReady()) {
            _mCaishenRewardVideoAd.setAdListener(_caishenListener);
            LogUtil.I("财神视频准备好");
            _mCaishenRewardVideoAd.show(_activity);
        }else {
            LogUtil.I("财神视频还未准备好");
            // Reports failure with null ad info when the ad is missing or not ready.
            _nativeAndroid.callExternalInterface(AdAction.onVideoFailed, getInfo(null, _extra, 1));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        //activity 重回前台;如果包名不为空,则判断是否安装成功;如果上次是点击状态,且未安装(可能判断过早,下载时间还未输出完就已经切回前台)
        if(_appCheck != null)
            _appCheck.stopCount();//中断倒计时
        // Ads whose app was present at play start have no install to detect on return.
        if(_install)return;
        if(_appCheck != null && _isClick && !_install_reward && _appCheck.isAppInstalled(_packageName) ){
            //安装成功后
            LogUtil.I("APK安装成功");
            //回传引擎方法;安装成功,用于停止APK隐式等待
            _nativeAndroid.callExternalInterface("onApkDownload","");

            // Moves the package name into _jumpName, which makes jumpToGame usable, and clears it
            // so a second onStart or the close check does not detect the install again.
            _jumpName = _packageName;//安装完才有包名
            _packageName = "";//清空包名

        }

    }

    private void saveUserInfo(String key, String value) {
        SharedPreferences sharedPreferences =
                _activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void saveUserInfo_int(String key, int value) {
        SharedPreferences sharedPreferences =
                _activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void saveUserInfo_bool(String key, boolean value) {
        SharedPreferences sharedPreferences =
                _activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private void saveUserInfo_long(String key, long value) {
        SharedPreferences sharedPreferences =
                _activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    private String getUserInfo(String key) {

        SharedPreferences sharedPreferences =_activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        //第二个参数为未能检索到指定key值时的返回默认值
        return sharedPreferences.getString(key, "1");
    }

    private int getUserInfo_int(String key) {

        SharedPreferences sharedPreferences =_activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        //第二个参数为未能检索到指定key值时的返回默认值
        return sharedPreferences.getInt(key, 0);
    }

    private boolean getUserInfo_bool(String key) {

        SharedPreferences sharedPreferences =_activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        //第二个参数为未能检索到指定key值时的返回默认值
        return sharedPreferences.getBoolean(key, true);
    }

    //记录奖励时间并下发奖励
    private void sendReward(String info){
        // Stores the grant time under the current _jumpName key before notifying the engine.
        long time = System.currentTimeMillis();
        saveUserInfo_long(_jumpName,time);
        _nativeAndroid.callExternalInterface(AdAction.onReward, info);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
