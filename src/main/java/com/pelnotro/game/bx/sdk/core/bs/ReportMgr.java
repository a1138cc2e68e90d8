/*
 * Builds analytics reports as HTTP GET query strings and sends them. Activation, day-2/3/7
 * retention, finished-video and level events go to the event endpoints, and ad play/click events
 * go to an ad-content log endpoint. Public entry points check the ids, store the last game and
 * user ids in fields, and hand off to private senders. Activation and retention first pass check
 * methods that test the account creation time with DateTimeUtil. Each event sender waits for
 * NativeHelper.getOAID, then appends device identifiers and calls HttpUtil.get. Failed event
 * requests are retried and counted per URL in one shared concurrent map, while ad-content reports
 * are sent once.
 */
package com.pelnotro.game.bx.sdk.core.bs;

import android.content.Context;
import android.util.Log;

import com.pelnotro.game.bx.sdk.core.util.AppUtil;
import com.pelnotro.game.bx.sdk.core.util.DateTimeUtil;
import com.pelnotro.game.bx.sdk.core.util.DeviceUtils;
import com.pelnotro.game.bx.sdk.core.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计管理
 */
public class ReportMgr {
    private static final String TAG = "ReportMgr";
    /**
     * Event endpoints end with "?" so each sender appends its first parameter without a separator;
     * the activation, retention and watch-video paths all use this constant.
     */
    private static final String REPORT_TRANS_ALL_SERVER = "https://events.sdk-report.example/event/custom?";
    /**
     * Used only by reportTransformLevel.
     */
    private static final String REPORT_TRANS_LEVEL_SERVER = "https://events.sdk-report.example/event/custom?";
    /**
     * Target of reportAdContentCensusEvent, which never retries.
     */
    private static final String REPORT_AD_COMTENT_CENSUS_SERVER = "https://logs.sdk-report.example/v1/log/ad-content?";

    /**
     * Activation scenes 1 to 3 are passed as scene and sent as seat, with type fixed at 0;
     * reportTransformActive rejects anything outside this range.
     */
    public static final int TRANSFORM_ACTIVE_SCENE_START = 1;
    public static final int TRANSFORM_ACTIVE_SCENE_LOGIN_SUCCESS = 2;
    public static final int TRANSFORM_ACTIVE_SCENE_VIDEO_END = 3;
    /**
     * Retention types; reportTransformNextDayRetention sends the one it picks as both type and
     * seat.
     */
    private static final int TRANSFORM_NEXT_DAY_RETENTION = 6;
    private static final int TRANSFORM_THIRD_DAY_RETENTION = 8;
    private static final int TRANSFORM_SEVENTH_DAY_RETENTION = 9;
    /**
     * Sent as both type and seat for finished-video reports.
     */
    public static final int TRANSFORM_WATCH_VIDEO_SCENE = 25;


    /**
     * Retry counter keyed by the full request URL and shared by the three retrying senders.
     * Success removes the entry, and once an entry reaches 3 further failures of that URL are
     * dropped. Because the key is the URL, identical reports share one counter.
     */
    private ConcurrentMap<String, Integer> reTryMap;
    /**
     * Returned by _getOpenid in preference to NativeHelper's local id whenever it is non-null.
     */
    private String GameOpenid;

    private long mCreateTime = 0;
    /**
     * Last ids accepted by the public report methods; the senders take their ids from parameters,
     * not from these fields.
     */
    private String mActiveUserId = "";
    private String mNextDayRetentionUserId = "";
    private String mGameId = "";

    private ReportMgr() {
        reTryMap = new ConcurrentHashMap<>();
    }


    /**
     * Enum-backed holder: the JVM creates INSTANCE once, on first access to Singleton, so every
     * getInstance call returns the same ReportMgr without explicit locking.
     */
    private enum Singleton {
        INSTANCE;
        private ReportMgr instance = null;

        Singleton() {
            instance = new ReportMgr();

        }

        public ReportMgr getInstance() {
            return instance;
        }
    }

    public static ReportMgr getInstance() {
        return ReportMgr.Singleton.INSTANCE.getInstance();
    }

    /**
     * Prefers the stored GameOpenid and falls back to NativeHelper.getLocalOpenId only while that
     * field is null.
     */
    private String _getOpenid() {
        if (GameOpenid != null) {
            return GameOpenid;
        }
        return NativeHelper.getLocalOpenId();
    }

    /****************************************埋点上报**********************************************/


    /**
     * 埋点事件上报（激活~次留~三留~七留）
     *
     * @param mGameId
     * @param mActiveUserId
     * @param scene
     * @param accountCreateTime
     */
    public void reportTransformActive(String mGameId, String mActiveUserId, int scene, long accountCreateTime) {
        Log.d(TAG, "tf active scene = " + scene);
        // Only scenes 1, 2 and 3 pass; scene 25, for example, is logged and dropped here rather
        // than reported as an activation.
        if (scene < TRANSFORM_ACTIVE_SCENE_START || scene > TRANSFORM_ACTIVE_SCENE_VIDEO_END) {
            Log.d(TAG, "tf active scene is not exist");
            return;
        }
        // Null ids are rejected here, but empty ids pass through and are rejected later by
        // reportTransform.
        if (mGameId == null || mActiveUserId == null) {
            Log.d(TAG, "tf active params is error");
            return;
        }
        this.mActiveUserId = mActiveUserId;
        this.mGameId = mGameId;
        // Type 0 marks an activation. reportTransform uses checkNeedActive to decide whether to
        // send, so scene 3 goes out only when the account was created today.
        reportTransform(mGameId, mActiveUserId, accountCreateTime, 0, scene);

    }

    /**
     * 广告看完--》上报
     *
     * @param mGameId
     * @param mActiveUserId
     * @param subId---广告的subId
     */
    public void reportTransformWatchVideo(String mGameId, String mActiveUserId, String subId) {

        // Unlike the activation path, empty strings are rejected here as well as null.
        if (mGameId == null || mGameId.isEmpty() || mActiveUserId == null || mActiveUserId.isEmpty()) {
            Log.d(TAG, "tf watch video params is error");
            return;
        }
        this.mActiveUserId = mActiveUserId;
        this.mGameId = mGameId;
        // Delegates to the private overload with type 25; that overload repeats the id checks
        // because its retry path calls it directly.
        reportTransformWatchVideo(mGameId, mActiveUserId, TRANSFORM_WATCH_VIDEO_SCENE, subId);

    }


    /**
     * 次日留存上报
     *
     * @param mGameId
     * @param nextDayRetentionUserid
     * @param accountCreateTime
     */
    public void reportTransformNextDayRetention(String mGameId, String nextDayRetentionUserid, long accountCreateTime) {
        if (mGameId == null || nextDayRetentionUserid == null) {
            Log.d(TAG, "tf stay day retention params is error");
            return;
        }
        this.mNextDayRetentionUserId = nextDayRetentionUserid;
        this.mGameId = mGameId;
        int type = TRANSFORM_NEXT_DAY_RETENTION;
        // Picks the retention type from the creation time. Yesterday gives 6; otherwise the third
        // day gives 8, the seventh day gives 9, and anything else falls back to 6, which
        // checkNeedNextDayRetention then rejects, so nothing is sent. Example: a creation time for
        // which only DateTimeUtil.isThirdDay holds yields 8, sent as type=8&seat=8.
        if (!isYeaterday(accountCreateTime)) {
            if (isThirdDay(accountCreateTime)) {
                type = TRANSFORM_THIRD_DAY_RETENTION;
            } else if (isSeventhDay(accountCreateTime)) {
                type = TRANSFORM_SEVENTH_DAY_RETENTION;
            } else {
                type = TRANSFORM_NEXT_DAY_RETENTION;
            }
        }
        // type is passed as scene too, so checkNeedActive (scenes 1 to 3) is false and at most one
        // retention check can match.
        reportTransform(mGameId, nextDayRetentionUserid, accountCreateTime, type, type);
    }




    /**
     * 上报看完视频事件
     */
    private void reportTransformWatchVideo(final String appId, final String userId, final int type, String subId) {
        Log.d(TAG, "tf watch video ==> appId " + appId + " , userId=" + userId + " , type=" + type + ", subId=" + subId);
        if (appId == null || appId.isEmpty() || userId == null || userId.isEmpty()) {
            Log.d(TAG, "tf watch video params is error");
            return;
        }
        // The context is read before the asynchronous OAID lookup and captured for the device id
        // getters inside the callback.
        final Context mContext = AppUtil.getCurContext();
        final String adId = subId;

        // The request is built only inside the OAID callback, so nothing is sent until getOAID
        // calls complete.
        NativeHelper.getOAID(mContext, new OnGetOAIDListener() {
            @Override
            public void complete(String oaId) {

                Log.d(TAG, "tf watch video ==> oaid " + oaId + " , type=" + type);
                StringBuffer stringBuffer = new StringBuffer();
                // Values are appended as they are, with no encoding; type and seat both carry 25,
                // and adid carries the ad subId.
                stringBuffer.append(REPORT_TRANS_ALL_SERVER)
                        .append("v=").append(AppUtil.getVersionCode())
                        .append("&").append("gameid=").append(appId)
                        .append("&").append("openid=").append(userId)
                        .append("&").append("imei=").append(DeviceUtils.getIMEI(mContext))
                        .append("&").append("meid=").append(DeviceUtils.getMEID(mContext))
                        .append("&").append("mac=").append(DeviceUtils.getMac(mContext))
                        .append("&").append("androidid=").append(DeviceUtils.getAndroidId(mContext))
                        .append("&").append("type=").append(type)
                        .append("&").append("seat=").append(type)
                        .append("&").append("adid=").append(adId)
                        .append("&").append("idfa=").append("")
                        .append("&").append("oaid=").append(oaId)
                        .append("&").append("device_id=").append(NativeHelper.getLocalDeviceUUID(mContext));
                // The finished string also serves as the key into reTryMap.
                final String url = stringBuffer.toString();
                Log.d(TAG, "tf watch video request => " + url);
                HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, "tf watch video response = " + response);
                        try {
                            // Clears the retry count so a later identical report starts again from
                            // zero.
                            if (reTryMap.containsKey(url)) {
                                reTryMap.remove(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.d(TAG, "tf wacth video error=" + error);
                        try {
                            // Counts failed attempts for this URL. The first three failures store
                            // 1, 2 and 3 and rerun the whole send, including a new OAID lookup and
                            // a rebuilt URL. The fourth failure reads 3 and stops, giving at most
                            // four attempts while the URL stays identical. The entry is left at 3,
                            // so a later failure of the same URL stops at once.
                            int count = 0;
                            if (reTryMap.containsKey(url)) {
                                count = reTryMap.get(url);
                            }
                            if (count > 2) {
                                return;
                            }
                            count++;
                            reTryMap.put(url, count);
                            // The retry calls the private overload directly, skipping the public
                            // method and its field updates.
                            reportTransformWatchVideo(appId, userId, type, adId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });


    }


    /**
     * 玩法埋点（关卡上报）
     *
     * @param appId
     * @param userId
     * @param level
     */
    public void reportTransformLevel(final String appId, final String userId, final int level) {
        Log.d(TAG, "tf level ==> appId " + appId + " , userId=" + userId + " , level=" + level);
        // Both ids must be non-null and non-empty, or the level is not reported at all.
        if (appId == null || appId.isEmpty() || userId == null || userId.isEmpty()) {
            Log.d(TAG, "tf level params is error");
            return;
        }
        // Same flow as the watch-video sender: the context is captured, then the URL is built
        // after the OAID arrives.
        final Context mContext = AppUtil.getCurContext();
        NativeHelper.getOAID(mContext, new OnGetOAIDListener() {
            @Override
            public void complete(String oaId) {
                StringBuffer sb = new StringBuffer();
                // Level reports carry a level parameter and an empty seat, and have no type
                // parameter.
                sb.append(REPORT_TRANS_LEVEL_SERVER)
                        .append("v=").append(AppUtil.getVersionCode())
                        .append("&").append("gameid=").append(appId)
                        .append("&").append("openid=").append(userId)
                        .append("&").append("level=").append(level)
                        .append("&").append("imei=").append(DeviceUtils.getIMEI(mContext))
                        .append("&").append("meid=").append(DeviceUtils.getMEID(mContext))
                        .append("&").append("mac=").append(DeviceUtils.getMac(mContext))
                        .append("&").append("androidid=").append(DeviceUtils.getAndroidId(mContext))
                        .append("&").append("seat=").append("")
                        .append("&").append("idfa=").append("")
                        .append("&").append("oaid=").append(oaId)
                        .append("&").append("device_id=").append(NativeHelper.getLocalDeviceUUID(mContext));
                final String url = sb.toString();
                Log.d(TAG, "tf level req = " + url);
                // Success and failure handling uses the same per-URL counting as the other event
                // senders.
                HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, "tf level res = " + response);
                        try {
                            if (reTryMap.containsKey(url)) {
                                reTryMap.remove(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.d(TAG, "tflevel error=" + error);
                        try {
                            int count = 0;
                            if (reTryMap.containsKey(url)) {
                                count = reTryMap.get(url);
                            }
                            if (count > 2) {
                                return;
                            }
                            count++;
                            reTryMap.put(url, count);
                            // Reruns the full level report with the same arguments, so the OAID
                            // and device values are fetched again.
                            reportTransformLevel(appId, userId, level);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }


    /**
     * 上报埋点事件
     *
     * @param appId             appid
     * @param userId            用户id
     * @param accountCreateTime 账户创建时间
     * @param type              事件类型
     * @param scene             场景
     */
    private void reportTransform(final String appId, final String userId, long accountCreateTime, final int type, int scene) {
        Log.d(TAG, "tf ==> appId " + appId + " , userId=" + userId + " , accountCreateTime=" + accountCreateTime + " , type=" + type + " , scene=" + scene);
        // This is where empty ids from reportTransformActive and reportTransformNextDayRetention
        // are finally rejected.
        if (appId == null || appId.isEmpty() || userId == null || userId.isEmpty()) {
            Log.d(TAG, "tf params is error");
            return;
        }
        // At most one check can be true for a given scene: checkNeedActive accepts only 1 to 3,
        // and each retention check accepts just one of 6, 8 or 9.
        boolean is_need_day1 = checkNeedActive(scene, accountCreateTime);
        boolean is_need_day2 = checkNeedNextDayRetention(scene, accountCreateTime);
        boolean is_need_day3 = checkNeedThirdDayRetention(scene, accountCreateTime);
        boolean is_need_day7 = checkNeedSeventhDayRetention(scene, accountCreateTime);
        boolean is_need_report = is_need_day1 || is_need_day2 || is_need_day3 || is_need_day7;
        // Returning here sends nothing and leaves reTryMap untouched.
        if (!is_need_report) {
            return;
        }

        final Context mContext = AppUtil.getCurContext();
        NativeHelper.getOAID(mContext, new OnGetOAIDListener() {
            @Override
            public void complete(String oaId) {
                StringBuffer sb = new StringBuffer();
                // type and seat are sent separately: an activation sends type=0 with seat equal to
                // its scene (e.g. type=0&seat=2 after login), while a retention sends the same
                // value in both.
                sb.append(REPORT_TRANS_ALL_SERVER)
                        .append("v=").append(AppUtil.getVersionCode())
                        .append("&").append("gameid=").append(appId)
                        .append("&").append("openid=").append(userId)
                        .append("&").append("imei=").append(DeviceUtils.getIMEI(mContext))
                        .append("&").append("meid=").append(DeviceUtils.getMEID(mContext))
                        .append("&").append("mac=").append(DeviceUtils.getMac(mContext))
                        .append("&").append("androidid=").append(DeviceUtils.getAndroidId(mContext))
                        .append("&").append("type=").append("" + type)
                        .append("&").append("seat=").append("" + scene)
                        .append("&").append("idfa=").append("")
                        .append("&").append("oaid=").append(oaId)
                        .append("&").append("device_id=").append(NativeHelper.getLocalDeviceUUID(mContext));
                final String url = sb.toString();
                Log.d(TAG, "tf req = " + url);
                HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, "tf res = " + response);
                        try {
                            if (reTryMap.containsKey(url)) {
                                reTryMap.remove(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.d(TAG, "tf error=" + error);
                        try {
                            int count = 0;
                            if (reTryMap.containsKey(url)) {
                                count = reTryMap.get(url);
                            }
                            if (count > 2) {
                                return;
                            }
                            count++;
                            reTryMap.put(url, count);
                            // The retry passes the original accountCreateTime, so the check
                            // methods run again and can drop the retry if the date test no longer
                            // holds.
                            reportTransform(appId, userId, accountCreateTime, type, scene);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }


    /**
     * Returns true for scenes 1 and 2 unconditionally and for scene 3 only when isToday holds;
     * every other scene, including the retention types, yields false.
     */
    private boolean checkNeedActive(int scene, long accountCreateTime) {
        boolean is_need_day1 = (scene == TRANSFORM_ACTIVE_SCENE_START
                || scene == TRANSFORM_ACTIVE_SCENE_LOGIN_SUCCESS
                || scene == TRANSFORM_ACTIVE_SCENE_VIDEO_END);
        if (!is_need_day1) {
            return false;
        }
        if (scene < TRANSFORM_ACTIVE_SCENE_START || scene > TRANSFORM_ACTIVE_SCENE_VIDEO_END) {
            Log.d(TAG, "report transform active type is not exist");
            return false;
        }
        // Scene 3 (video end) needs an account created today according to DateTimeUtil.isToday; a
        // creation time of 0 makes isToday log and return false.
        if (scene == TRANSFORM_ACTIVE_SCENE_VIDEO_END) {
            if (!isToday(accountCreateTime)) {
                Log.d(TAG, "report transform active scene is 3,isToday = false, stop report");
                return false;
            }
        }
        Log.d(TAG, "report transform active begin...");
        return true;
    }

    /**
     * True only for type 6 when isYeaterday holds for the creation time.
     */
    private boolean checkNeedNextDayRetention(int type, long accountCreateTime) {
        if (type != TRANSFORM_NEXT_DAY_RETENTION) {
            return false;
        }
        if (!isYeaterday(accountCreateTime)) {
            Log.d(TAG, "report transform next day retention is not next day retention user, stop report");
            return false;
        }
        Log.d(TAG, "report transform next day retention begin...");
        return true;
    }

    /**
     * True only for type 8 when isThirdDay holds for the creation time.
     */
    private boolean checkNeedThirdDayRetention(int type, long accountCreateTime) {
        if (type != TRANSFORM_THIRD_DAY_RETENTION) {
            return false;
        }
        if (!isThirdDay((accountCreateTime))) {
            Log.d(TAG, "report transform 3 day retention is not 3 day retention user, stop report");
            return false;
        }
        Log.d(TAG, "report transform 3 day retention begin...");
        return true;
    }

    /**
     * True only for type 9 when isSeventhDay holds for the creation time.
     */
    private boolean checkNeedSeventhDayRetention(int type, long accountCreateTime) {
        if (type != TRANSFORM_SEVENTH_DAY_RETENTION) {
            return false;
        }
        if (!isSeventhDay((accountCreateTime))) {
            Log.d(TAG, "report transform 7 day retention is not 7 day retention user, stop report");
            return false;
        }
        Log.d(TAG, "report transform 7 day retention begin...");
        return true;
    }


    private boolean isYeaterday(long createTime) {
        // A zero or negative creation time means it has not been received yet; returning false
        // keeps both the type choice and the send check from picking next-day retention.
        if (createTime <= 0) {
            //无法判断是否为次留用户
            Log.e(TAG, "不会次留上报--》原因：createTime不存在，请在获取到createTime后在上报.");
            return false;
        }
        return DateTimeUtil.isYeaterday(createTime);
    }


    private boolean isThirdDay(long createTime) {
        // Same guard as isYeaterday, applied before DateTimeUtil.isThirdDay.
        if (createTime <= 0) {
            //无法判断是否为3留用户
            Log.e(TAG, "不会次三日留存上报--》原因：createTime不存在，请在获取到createTime后在上报.");
            return false;
        }
        return DateTimeUtil.isThirdDay(createTime);
    }


    private boolean isSeventhDay(long createTime) {
        // Same guard as isYeaterday, applied before DateTimeUtil.isSeventhDay.
        if (createTime <= 0) {
            //无法判断是否为7留用户
            Log.e(TAG, "不会次七日留存上报--》原因：createTime不存在，请在获取到createTime后在上报.");
            return false;
        }
        return DateTimeUtil.isSeventhDay(createTime);
    }


    /**
     * 是不是当天注册用户
     *
     * @param accountCreateTime
     * @return
     */
    private boolean isToday(long accountCreateTime) {
        // Guards scene 3 activation: without a positive creation time the video-end activation is
        // never sent.
        if (accountCreateTime <= 0) {
            //accountCreateTime未初始化
            Log.e(TAG, "不会激活场景3上报--》原因：accountCreateTime不存在，请在mpsdk.init或者mpsdk.initWithAccount成功后，并且在视频看完后上报.");
            return false;
        }
        return DateTimeUtil.isToday(accountCreateTime);
    }


    /****************************************广告统计上报**********************************************/

    /**
     * 上报玩家在使用游戏的过程中，播放、点击广告事件
     *
     * @param gameId      :应用GameId
     * @param userId      :游戏玩家userId
     * @param scene       :广告出现场景
     * @param mainId      :主id
     * @param subId       ：子id
     * @param adObj       ：广告实例
     * @param isClickAd   ：是不是点击广告事件，true表示点击， false表示播放
     */
    public void reportAdContentCensusEvent(String gameId, String userId, String scene, String mainId, String subId, Object adObj, boolean isClickAd) {
        // Both ids must be non-null and non-empty; scene, mainId and subId are not checked and are
        // appended as given, so a null becomes the text "null".
        if (gameId == null || gameId.isEmpty() || userId == null || userId.isEmpty()) {
            Log.e(TAG, "reportAdContentCensusEvent---请先赋值变量后再上报");
            return;
        }
        // Ad details come only from adObj, so a null object ends the report.
        if (adObj == null) {
            Log.e(TAG, "reportAdContentCensusEvent---应用信息不全,无法提交");
            return;
        }
        try {
            if (adObj == null) {
                Log.i(TAG, "reportAdContentCensusEvent---adObj is null. ");
                return;
            }

            // ADHelper.getAdInfo supplies a JSON description. A missing or JSON-null packagename
            // ends the report, while platform, appname and desc default to empty strings when
            // absent.
            JSONObject adInfo = ADHelper.getAdInfo(adObj);
            if (adInfo == null || !adInfo.has("packagename") || adInfo.isNull("packagename")) {
                Log.i(TAG, "reportAdContentCensusEvent---pkginfo is null. ");
                return;
            }


            String platform = "";
            if (adInfo.has("platform")) {
                platform = adInfo.getString("platform");
            }

            String appname = "";
            if (adInfo.has("appname")) {
                appname = adInfo.getString("appname");
            }

            String packagename = "";
            if (adInfo.has("packagename")) {
                packagename = adInfo.getString("packagename");
            }

            String desc = "";
            if (adInfo.has("desc")) {
                desc = adInfo.getString("desc");
            }

            //点击上报isclickad = 1, 播放上报isclickad = 0
            String isclickad = "0";
            if (isClickAd) {
                isclickad = "1";
            }


            // Only appname and desc are URL-encoded as UTF-8; the other values are appended as
            // given, and companyname is always empty.
            StringBuffer sb = new StringBuffer();
            sb.append(REPORT_AD_COMTENT_CENSUS_SERVER)
                    .append("gameId=").append(gameId)
                    .append("&").append("userId=").append(userId)
                    .append("&").append("platform=").append(platform)
                    .append("&").append("appname=").append(URLEncoder.encode(appname, "utf-8"))
                    .append("&").append("mainid=").append(mainId)
                    .append("&").append("subid=").append(subId)
                    .append("&").append("packagename=").append(packagename)
                    .append("&").append("desc=").append(URLEncoder.encode(desc, "utf-8"))
                    .append("&").append("companyname=").append("")
                    .append("&").append("scene=").append(scene)
                    .append("&").append("isclickad=").append(isclickad);

            Log.i(TAG, "reportAdContentCensusEvent---gameid: " + gameId + ", userid = "
                    + userId + ", platform = " + platform + ", appname = " + appname
                    + ", mainid = " + mainId + " , subid=" + subId + ",packagename=" + packagename + ",desc=" + desc + ",isclickad=" + isClickAd);

            final String url = sb.toString();
            // Sent once: both callbacks only log, and reTryMap is not used for ad-content reports.
            HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    Log.d(TAG, "reportAdContentCensusEvent---上报成功");
                }

                @Override
                public void onError(String error) {
                    Log.d(TAG, "reportAdContentCensusEvent---上报失败:" + error);
                }
            });


        } catch (JSONException e) {
            // Each caught exception, such as a JSONException from getString or an
            // UnsupportedEncodingException from URLEncoder, is printed and the report is dropped
            // without being sent.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


}
