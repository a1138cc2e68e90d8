/*
 * Exposes the SDK's public entry points as one process-wide instance and forwards nearly every
 * call to NativeHelper, ADHelper or ReportMgr. It keeps the current user id and account creation
 * time. onLoginSuccessEvent overwrites them, while onAdCloseEvent fills them only when they are
 * still empty or zero and then reads them on a background thread when reporting. Init and
 * permission calls go to NativeHelper, and the reportTAPI methods pass their arguments straight to
 * ReportMgr on the caller's thread.
 */
package com.pelnotro.game.bx.sdk.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pelnotro.game.bx.sdk.BuildConfig;
import com.pelnotro.game.bx.sdk.core.bs.ADHelper;
import com.pelnotro.game.bx.sdk.core.bs.NativeHelper;
import com.pelnotro.game.bx.sdk.core.bs.ReportMgr;
import com.pelnotro.game.bx.sdk.core.util.AppUtil;

import org.json.JSONObject;

public class HbbxApi {
    private static final String TAG = "HBBXApi";
    private static final String SDK_VERSION = BuildConfig.HBBX_VERSION;
    /**
     * Activation scene codes for ReportMgr.reportTransformActive. This class sends LOGIN_SUCCESS
     * and VIDEO_END itself, and callers may pass any code through reportTAPIActiveEvent.
     */
    public static final int TAPI_ACTIVE_SCENE_START = 1;
    public static final int TAPI_ACTIVE_SCENE_LOGIN_SUCCESS = 2;
    public static final int TAPI_ACTIVE_SCENE_VIDEO_END = 3;

    /**
     * Empty until a login or ad-close event supplies a user id.
     */
    private String mUserId = "";
    /**
     * Zero means no account creation time is known yet, and onAdCloseEvent treats it as unset.
     */
    private long mAccountCreateTime = 0;

    public static HbbxApi getInstance() {
        // The enum constant's constructor runs once, when Singleton is first loaded, so every call
        // returns the same instance.
        return HbbxApi.Singleton.INSTANCE.getInstance();
    }

    private HbbxApi() {

    }

    /**
     * HBBX SDK初始化
     *
     * @param context
     * @param appId
     * @param listener
     */
    public void init(Activity context, String appId, OnInitListener listener) {
        // Delegates with a null ad user info object.
        init(context, appId, listener, null);
    }

    public void init(Activity context, String appId, OnInitListener listener, Object adUserInfo) {
        Log.e(TAG, "SDK_VERSION:" + SDK_VERSION);
        Log.e(TAG, "调用了init");
        // Apart from logging the SDK version, all of the work happens in NativeHelper.init.
        NativeHelper.init(context, appId, listener, adUserInfo);
    }

    /**
     * 请求权限
     */
    public void requestPermissions(OnPermissionListener listener) {
        Log.e(TAG, "调用了requestPermissions");
        NativeHelper.requestPermissions(listener);
    }

    /**
     * 设置授权状态
     *
     * @param status 是否授权 true：已授权 false：不授权
     */
    public void setOpenPermissionsStatus(boolean status) {
        NativeHelper.setPermissionsStatus(status);
    }

    /**
     * 需要在游戏Activity中调用
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e(TAG, "调用了onRequestPermissionsResult");
        // This is forwarded from the game Activity's callback so that NativeHelper sees the result
        // of the system permission dialog.
        NativeHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取OA匿名设备标识符
     *
     * @return OAID
     */
    public String getMsaOaid() {
        return NativeHelper.getOaId();
    }

    /**
     * 获取UUID
     */
    public String getLocalUUID() {
        // The context comes from AppUtil rather than from a caller argument.
        return NativeHelper.getLocalDeviceUUID(AppUtil.getCurContext());
    }

    public JSONObject getAdInfo(Object ad) {
        return ADHelper.getAdInfo(ad);
    }

    /**
     * 广告观看染内容普查事件
     */
    public void onAdCloseEvent(String appId, String userId, String scene, String mainId,
                               String subId, Object adObject, String reqId, String mediaOption,
                               long userCreateTime, boolean isclickad) {
        Log.e(TAG, "调用了onAdCloseEvent");
        // A user id from onLoginSuccessEvent takes priority, and the argument is used only when
        // nothing is cached.
        if ((null == this.mUserId) || TextUtils.isEmpty(this.mUserId)) {
            this.mUserId = userId;
        }
        // The same rule applies to the creation time: only a zero value is replaced.
        if (0 == this.mAccountCreateTime) {
            this.mAccountCreateTime = userCreateTime;
        }
        // The reports run off the caller's thread in this order. The thread reads mUserId and
        // mAccountCreateTime when it runs, so a login event that arrives first changes what is
        // sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReportMgr.getInstance().reportAdContentCensusEvent(appId, HbbxApi.this.mUserId, scene,
                        mainId, subId, adObject, isclickad);
                ReportMgr.getInstance().reportTransformActive(appId, HbbxApi.this.mUserId,
                        HbbxApi.TAPI_ACTIVE_SCENE_VIDEO_END, HbbxApi.this.mAccountCreateTime);
                // subId fills the slot id that reportTAPIWatchVideoEvent passes as adId.
                ReportMgr.getInstance().reportTransformWatchVideo(appId, HbbxApi.this.mUserId, subId);
            }
        }).start();

    }

    /**
     * 广告成功展示事件
     *
     * @param ad
     */
    public void onAdShowEvent(String appId, String adPlatform, String mediaId,
                              String adPosition, String reqId, Object ad, String mediaOption,
                              String adId, String adGroupId, long ecpm) {
        Log.e(TAG, "调用了onAdShowEvent");
    }

    /**
     * 广告成功加载事件
     *
     * @param ad
     */
    public void onAdLoadEvent(String appId, String adPlatform, String mediaId,
                              String adPosition, String reqId, Object ad, String mediaOption,
                              String adId, String adGroupId, long ecpm) {

        Log.e(TAG, "调用了onAdLoadEvent");
    }

    /**
     * 登录成功事件
     *
     * @param appId
     * @param userId           用户id
     * @param accountTimestamp 账号创建时间戳
     */
    public void onLoginSuccessEvent(String appId, String userId, long accountTimestamp) {
        Log.e(TAG, "调用了onLoginSuccessEvent");
        // Overwrites any cached values unconditionally, unlike onAdCloseEvent.
        this.mUserId = userId;
        this.mAccountCreateTime = accountTimestamp;
        // Both reports run synchronously on the caller's thread.
        ReportMgr.getInstance().reportTransformActive(appId, userId,
                HbbxApi.TAPI_ACTIVE_SCENE_LOGIN_SUCCESS, accountTimestamp);
        ReportMgr.getInstance().reportTransformNextDayRetention(appId, userId, accountTimestamp);
    }

    /**
     * 广告观看埋点事件
     *
     * @param appId
     * @param userId    用户id
     * @param adId      广告位id
     */
    public void reportTAPIWatchVideoEvent(String appId, String userId, long adId) {
        // The numeric slot id becomes its decimal string, which matches the String form that
        // onAdCloseEvent sends.
        ReportMgr.getInstance().reportTransformWatchVideo(appId, userId, String.valueOf(adId));

    }

    /**
     * 广告观看留存事件
     *
     * @param appId
     * @param userId           用户id
     * @param accountTimestamp 账号创建时间戳，毫秒时间戳
     */
    public void reportTAPIRetentionEvent(String appId, String userId, long accountTimestamp) {
        ReportMgr.getInstance().reportTransformNextDayRetention(appId, userId, accountTimestamp);

    }

    /**
     * 头条激活事件
     *
     * @param appId
     * @param userId           用户id
     * @param scene            激活场景
     * @param accountTimestamp 创建账号时间
     */
    public void reportTAPIActiveEvent(String appId, String userId, int scene, long accountTimestamp) {
        ReportMgr.getInstance().reportTransformActive(appId, userId, scene, accountTimestamp);

    }

    /**
     * 登录上报角色等级事件
     *
     * @param appId
     * @param userId 用户id
     * @param level  等级数
     */
    public void reportTAPILevelChangeEvent(String appId, String userId, int level) {
        ReportMgr.getInstance().reportTransformLevel(appId, userId, level);

    }

    private enum Singleton {
        INSTANCE;

        private HbbxApi instance;

        Singleton() {
            instance = new HbbxApi();
        }

        public HbbxApi getInstance() {
            return instance;
        }
    }
}
