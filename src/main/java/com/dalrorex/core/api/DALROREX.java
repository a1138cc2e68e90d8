/*
 * A static front door for a game SDK. init fills the shared singletons (SysMgr, AdManager,
 * MpsdkMgr, GlobalStruct) and then chains config loading, MpsdkApi init and a device-ID query
 * through nested callbacks. The nested classes Utils, Account, Ad, UMSConfig and APKLink then pass
 * their calls on to those singletons. Most methods read state that init writes, such as
 * GlobalStruct.activity, GlobalStruct.gameId and MpsdkMgr.config, so init must run first. Its
 * config step must also succeed before event reports carry a ConfigMgr. Ad-network adapters are
 * reached by reflection on class names, so an adapter that is missing only prints a stack trace.
 */
package com.dalrorex.core.api;

import app.ad.AdManager;
import app.core.impl.ad.AdTimeMgr;
import ad.adapter.wrapper.RewardVideoAdAdapter;
import app.config.UmsConfigManager;
import app.config.ConfigVerListener;
import app.login.flow.AuthCallback;
import app.login.flow.InitCallback;
import app.login.flow.LoginCallback;
import app.login.flow.MpsdkMgr;
import app.login.flow.PermissionRequestTask;
import app.core.impl.login.manager.data.AccountDataMgr;
import app.core.impl.login.manager.report.ConfigMgr;
import app.core.impl.login.manager.report.ReportEventCallback;
import app.core.impl.login.manager.report.ReportEventParam1Callback;
import app.core.impl.login.manager.report.ReportEventParam2Callback;
import app.core.impl.login.manager.report.ReportEventParam3Callback;
import app.core.impl.shumeng.ShumengHolder;
import app.core.impl.shumeng.task.ShumengQueryListener;
import app.core.impl.shumeng.task.ShumengTask;
import app.core.impl.sys.ActivityCallbacks;
import app.sdk.core.login.flow.report.ReportMgr;
import app.core.for_.AgreementOpener;
import app.core.for_.SysMgr;
import app.core.for_.new_.ApkDownloadMgr;
import app.core.for_.try_.LocalStorageMgr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Main;

import com.qmo.game.mpsdk.base.MpsdkApi;
import com.dalrorex.core.api.ad.QMOBannerAd;
import com.dalrorex.core.api.ad.QMOExpressAd;
import com.dalrorex.core.api.ad.QMOFullVideoAd;
import com.dalrorex.core.api.ad.QMOInterstitialAd;
import com.dalrorex.core.api.ad.QMORewardVideoAd;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.bean.UMSConfigBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.def.GlobalStruct;
import com.dalrorex.core.api.enums.AccountPlatformType;
import com.dalrorex.core.api.enums.AgreementType;
import com.dalrorex.core.api.enums.ErrorCode;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.AdLinkConfigLoadHandler;
import com.dalrorex.core.api.handler.AuthHandler;
import com.dalrorex.core.api.handler.LoginHandler;
import com.dalrorex.core.api.handler.QMOLinkAdDownLoadHandler;
import com.dalrorex.core.api.handler.SuccessHandler;
import com.dalrorex.core.api.handler.UMSConfigLoadHandler;
import com.dalrorex.core.api.info.LoginInfo;
import com.dalrorex.core.api.info.QMOLoadInfo;
import com.dalrorex.core.api.info.RewardCustomGroupInfo;
import com.dalrorex.core.api.info.UserInfo;
import com.dalrorex.core.api.utils.CleanCache;
import com.dalrorex.core.api.utils.LogUtils;
import com.dalrorex.core.api.utils.ReflectionUtils;
import com.dalrorex.core.api.view.dialog.PermissionTipDialog;
import com.dalrorex.core.api.view.dialog.ProtocolDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK接口类
 */
public class DALROREX {

    /**
     * Log tag for this class; the nested Utils and Account classes use it directly as well.
     */
    private static final String TAG = GlobalDefine.TAG_FRONT + "DALROREX";

    /**
     * Guard against running init twice. Only init writes it: true once the config request is sent,
     * false again in the config failure callback.
     */
    private static boolean HAS_INIT = false;

    /**
     * The constructor is private because only the static members are meant to be used.
     */
    private DALROREX() {
    }

    /**
     * gameId is assigned only inside init in this class, from MpsdkApi.getGameId.
     */
    public static String getGameId() {
        return GlobalStruct.gameId;
    }

    /**
     * SDK初始化方法
     */
    public static void init(final Activity context) {
        // Passes a null callback, so the caller hears nothing about the outcome; results appear
        // only in the log.
        init(context, null);
    }

    /**
     * 跳转到设置页面，修改用户权限等
     */
    public static void jumpToAppSetting() {
        // The returned SysMgr is discarded. The intents below read GlobalStruct.activity, so a
        // call before init throws in the first try, falls to the fallback and then throws again
        // into the silent inner catch: no page opens and no error reaches the caller.
        SysMgr.getInstance();
        try {
            Intent localIntent = new Intent();
            // Only the first attempt adds NEW_TASK and the version extras; the fallback below
            // sends a bare intent.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", GlobalStruct.activity.getPackageName(), null));
            int version = Build.VERSION.SDK_INT;  //获取版本号
            // The page opens on the package: URI above. From API 26 the package and uid also go in
            // the provider extras; on API 21 to 25 the older app_package and app_uid extras are used
            // instead; below 21 no extras are added.
            if (version >= 26) {
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", GlobalStruct.activity.getPackageName());
                localIntent.putExtra("android.provider.extra.CHANNEL_ID", GlobalStruct.activity.getApplicationInfo().uid);
            } else if (version <= 25 && version >= 21) {
                localIntent.putExtra("app_package", GlobalStruct.activity.getPackageName());
                localIntent.putExtra("app_uid", GlobalStruct.activity.getApplicationInfo().uid);
            }
            GlobalStruct.activity.startActivity(localIntent);
        } catch (Exception e) {
            // Fallback used when building or starting the first intent throws. It uses the same
            // action and package URI but no flags or extras, and any second failure is swallowed.
            try {
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", GlobalStruct.activity.getPackageName(), null));
                GlobalStruct.activity.startActivity(localIntent);
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Passes the host Activity's permission results, unchanged, on to MpsdkApi.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MpsdkApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The permission flow is posted to MpsdkMgr's main-thread handler, so the handler result
     * arrives asynchronously.
     */
    public static void openPermission(SuccessHandler handler) {
        MpsdkMgr mpsdkMgr = MpsdkMgr.getInstance();
        Log.d(MpsdkMgr.TAG, "openPermission: start");
        MpsdkMgr.handler.post(new PermissionRequestTask(mpsdkMgr, handler));
    }

    public static void reportEvent(String event) {
        // MpsdkMgr.config is assigned only in init's config success callback, so a report sent
        // before that point hands a null ConfigMgr to the callback.
        ConfigMgr configMgr = MpsdkMgr.getInstance().config;
        // A fire-and-forget GET. Only the event id changes per call; game id and the MpsdkMgr
        // device id are added every time, and ReportEventCallback handles the response.
        OkHttpUtils.get().url("https://log-server.example/MiniGameLog/log/event.action")
                .addParams("gameid", GlobalStruct.gameId).addParams("userid", MpsdkMgr.getInstance().getDeviceId())
                .addParams("eventid", event).build().execute(new ReportEventCallback(configMgr, event));
    }

    public static void setLogDebug(boolean isDebug) {
        // A static flag read by LogUtils, so it affects every later log call in the process.
        LogUtils.ENABLED = isDebug;
    }

    /**
     * SDK初始化方法
     * @param context
     * @param callback 初始化结束回调
     */
    public static void init(final Activity context, final SuccessHandler callback) {
        // A null Activity only logs and returns; the callback gets neither onSuccess nor onFail.
        if (context == null) {
            LogUtils.e(TAG, "sdk初始化失败,context不能为null");
            return;
        }
        // HAS_INIT is set only after all synchronous setup below, so a second call before that
        // point would run the whole setup again; the flag is cleared only when the config step fails.
        if (HAS_INIT) {
            // This early return also skips the callback, so a caller that repeats init before the
            // first one fails never hears back.
            LogUtils.e(TAG, "sdk初始化失败,重复初始化");
            return;
        }
        LogUtils.i(TAG, "================================================>" + "dalrorex init start");

        MpsdkMgr.getInstance();
        // Every value below comes from this JSON object or from MpsdkApi getters, and each lands
        // in the static GlobalStruct.
        JSONObject config = MpsdkApi.getInstance().getMpConfigJsonObj();
        try {
            GlobalStruct.gameId = MpsdkApi.getInstance().getGameId();
            GlobalStruct.gamePath = MpsdkApi.getInstance().getGamePath();
            // A missing key yields an empty string. A JSONException from packageName skips
            // companyName, while gameId and gamePath are already set by then.
            GlobalStruct.packageName = config.has("packageName") ? config.getString("packageName") : "";
            GlobalStruct.companyName = config.has("companyName") ? config.getString("companyName") : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Read in its own try, so a failure in the block above does not leave shumengKey
            // unset.
            GlobalStruct.shumengKey = config.has("shumengKey") ? config.getString("shumengKey") : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.i(MpsdkMgr.TAG, GlobalDefine.TAG_IMPORTANT_START
                + "->initPkgConfig:初始化配置参数完成\n"
                + config.toString() + GlobalDefine.TAG_IMPORTANT_END);

        // The same Activity is stored twice because callers read different copies:
        // jumpToAppSetting uses GlobalStruct.activity, while login and the MpsdkApi init use
        // SysMgr.activity.
        SysMgr sysMgr = SysMgr.getInstance();
        sysMgr.activity = context;
        GlobalStruct.activity = context;
        // Lifecycle callbacks are registered only on API 29 and up; on older versions
        // ActivityCallbacks is never attached.
        if (Build.VERSION.SDK_INT >= 29) {
            context.registerActivityLifecycleCallbacks(new ActivityCallbacks(sysMgr));
        }

        AdManager adManager = AdManager.getInstance();
        // Fresh empty maps replace any earlier ad caches. Ad.getRewardLoadededList and
        // setRewardVideoCustomGroup iterate rewardVideoAds, so they rely on this assignment having
        // run.
        adManager.rewardVideoAds = new HashMap<>();
        adManager.interstitialAds = new HashMap<>();
        adManager.fullVideoAds = new HashMap<>();
        adManager.expressAds = new HashMap<>();
        adManager.bannerAds = new HashMap<>();
        adManager.splashAds = new HashMap<>();
        // 初始化qmo广告
        try {
            // Calls the static getInst on the named class, then InitSDK on the object it returns.
            // Every failure, including the class being absent from the build, is printed and init
            // carries on.
            ReflectionUtils.invokePrivateMethod(
                    ReflectionUtils.invokeStaticMethod("com.dalrorex.adapter.qmo.QMOMgr", "getInst"), "InitSDK");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        UmsConfigManager configManager = UmsConfigManager.getInstance();
        // Runs when the ver config request finishes. Success moves on to the MpsdkApi init;
        // failure clears HAS_INIT and passes the error to the caller.
        SuccessHandler verConfigHandler = new SuccessHandler() {
            @Override
            public void onSuccess() {
                LogUtils.i(TAG, "Config初始化成功");
                MpsdkMgr mpsdkMgr = MpsdkMgr.getInstance();
                // Runs after MpsdkApi init. Success starts the device-ID query and then reports
                // success to the caller; failure passes the error straight through.
                SuccessHandler mpsdkHandler = new SuccessHandler() {
                    @Override
                    public void onSuccess() {
                        LogUtils.i(TAG, "mpsdk初始化成功");
                        // init shumengid
                        if (ShumengHolder.instance == null) {
                            ShumengHolder.instance = new ShumengHolder();
                        }
                        ShumengHolder holder = ShumengHolder.instance;
                        if (holder.task == null) {
                            holder.task = new ShumengTask();
                        }
                        ShumengTask task = holder.task;
                        Log.d(ShumengTask.TAG, "Init->");
                        // Main.init gets the key read from config, which is an empty string if the
                        // key was absent. The query result goes to ShumengQueryListener, and
                        // callback.onSuccess below runs as soon as the query is started, not when
                        // its result arrives.
                        Main.init(SysMgr.getInstance().activity, GlobalStruct.shumengKey);
                        Main.getQueryID(SysMgr.getInstance().activity, "channel", "YM", 1, new ShumengQueryListener(task));

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(FailError failError) {
                        LogUtils.i(TAG, "mpsdk初始化失败" + failError.toString());
                        if (callback != null) {
                            callback.onFail(failError);
                        }
                    }
                };
                LogUtils.i(MpsdkMgr.TAG, "Init->start");
                // All three managers are created afresh on each config success, replacing any
                // earlier ones. From this point reportEvent has a ConfigMgr to pass on.
                mpsdkMgr.dataMgr = new AccountDataMgr();
                mpsdkMgr.config = new ConfigMgr();
                mpsdkMgr.reporter = new ReportMgr();
                // The tip dialog is shown before MpsdkApi init starts. InitCallback links that
                // init's outcome to mpsdkHandler above.
                PermissionTipDialog.getInstance().show();
                MpsdkApi.getInstance().init(SysMgr.getInstance().activity, null, new InitCallback(mpsdkMgr, mpsdkHandler));
                // Started right after the async MpsdkApi init is issued, so it runs whether or not
                // that init later succeeds.
                AdTimeMgr.getInstance().start();
            }

            @Override
            public void onFail(FailError failError) {
                LogUtils.i(TAG, "Config初始化失败");
                // Clearing the guard lets the caller run init again after a failed config load.
                HAS_INIT = false;
                if (callback != null) {
                    callback.onFail(failError);
                }
            }
        };
        // Setup continues from this call: the ver config callback runs the mpsdk init, then the
        // shumeng init, then the caller's callback. So onSuccess fires only after all three steps,
        // and a failed config step goes to the caller's onFail.
        MpsdkApi.getInstance().getVerConfig(new ConfigVerListener(configManager, verConfigHandler));

        // The flag is set as soon as the config request is sent, not when it finishes; a failed
        // config load clears it again, so init can be retried.
        HAS_INIT = true;
    }

    /**
     * 报告事件事件
     */
    public static void reportEvent(String eventId, String param1) {
        // Same request as the single-argument report plus param1. Each overload pairs with a
        // callback class that holds exactly the parameters it sent.
        ConfigMgr configMgr = MpsdkMgr.getInstance().config;
        OkHttpUtils.get().url("https://log-server.example/MiniGameLog/log/event.action")
                .addParams("gameid", GlobalStruct.gameId).addParams("userid", MpsdkMgr.getInstance().getDeviceId())
                .addParams("eventid", eventId).addParams("param1", param1).build()
                .execute(new ReportEventParam1Callback(configMgr, eventId, param1));
    }

    /**
     * 报告事件事件
     */
    public static void reportEvent(String eventId, String param1, String param2) {
        // Adds param2 to the two-parameter form and uses the matching ReportEventParam2Callback.
        ConfigMgr configMgr = MpsdkMgr.getInstance().config;
        OkHttpUtils.get().url("https://log-server.example/MiniGameLog/log/event.action")
                .addParams("gameid", GlobalStruct.gameId).addParams("userid", MpsdkMgr.getInstance().getDeviceId())
                .addParams("eventid", eventId).addParams("param1", param1).addParams("param2", param2).build()
                .execute(new ReportEventParam2Callback(configMgr, eventId, param1, param2));
    }

    /**
     * 报告事件事件
     */
    public static void reportEvent(String eventId, String param1, String param2, String param3) {
        // Adds param3 and hands all three values to ReportEventParam3Callback.
        ConfigMgr configMgr = MpsdkMgr.getInstance().config;
        OkHttpUtils.get().url("https://log-server.example/MiniGameLog/log/event.action")
                .addParams("gameid", GlobalStruct.gameId).addParams("userid", MpsdkMgr.getInstance().getDeviceId())
                .addParams("eventid", eventId).addParams("param1", param1).addParams("param2", param2)
                .addParams("param3", param3).build()
                .execute(new ReportEventParam3Callback(configMgr, eventId, param1, param2, param3));
    }

    /**
     * 工具类
     */
    public static class Utils {

        /**
         * 检查实名认证状态
         */
        public static void checkRealName(SuccessHandler handler) {
            LogUtils.i(TAG, "checkRealName->");
            // Passes the handler unchanged to MpsdkMgr, which produces the result.
            MpsdkMgr.getInstance().checkRealName(handler);
        }

        /**
         * 检查是否有sim卡
         */
        public static void checkSimCard(SuccessHandler handler) {
            LogUtils.i(TAG, "checkSimCard->");
            // Passes the handler unchanged to MpsdkMgr.checkSimCard.
            MpsdkMgr.getInstance().checkSimCard(handler);
        }

        /**
         * 清理游戏用户数据
         */
        public static void clearAppCache() {
            SysMgr.getInstance();
            // packageName comes from the init config and is an empty string if the packageName key
            // was missing.
            CleanCache.clearAppUserData(GlobalStruct.packageName);
        }

        /**
         * 清理同意协议缓存
         */
        public static void clearAgreementCache() {
            SysMgr.getInstance();
            // Writing null under ProtocolDialog.LS_KEY clears the stored agreement value.
            LocalStorageMgr.getInstance().putValue(ProtocolDialog.LS_KEY, null);
        }

        /**
         * 打开协议(用户协议或隐私政策)
         * @param type
         */
        public static void openAgreement(AgreementType type) {
            SysMgr sysMgr = SysMgr.getInstance();
            // type must be non-null, because type.value is read before any check.
            LogUtils.i(SysMgr.TAG, "openAgreement: " + type.value);
            // Before init sets the activity this only logs. Otherwise the opener is posted to
            // SysMgr's main handler, so the page opens later on that handler's thread.
            if (sysMgr.activity == null) {
                LogUtils.e(SysMgr.TAG, "activity不存在: " + type.value);
            } else {
                SysMgr.mainHandler.post(new AgreementOpener(sysMgr, type));
            }
        }
    }

    /**
     * 账号相关接口类
     */
    public static class Account {

        /**
         * 登录入口
         * @param type 类型
         * @param handler 回调
         */
        public static void login(AccountPlatformType type, final LoginHandler handler) {
            LogUtils.i(TAG, "login->" + type.value);
            MpsdkMgr mpsdkMgr = MpsdkMgr.getInstance();
            // Both flags are cleared before any login is issued, so state from an earlier login
            // does not carry into this attempt.
            mpsdkMgr.loggedIn = false;
            mpsdkMgr.sdkReady = false;
            LoginCallback loginCallback = new LoginCallback(mpsdkMgr, handler);
            // Only WX and QMO start a login. Any other type issues nothing and the handler is
            // never called, though lastActionTime below is still updated.
            if (AccountPlatformType.WX.equals(type)) {
                // When the config's checkVersion is false, shumengID is cleared, so loginWX
                // receives null instead of the queried ID for this login and any later one.
                if (!UmsConfigManager.getInstance().getConfig(null).getCheckVersion()) {
                    LogUtils.i(MpsdkMgr.TAG, "Login->checkversion 无需检测shumeng");
                    GlobalStruct.shumengID = null;
                }
                MpsdkApi.getInstance().loginWX(SysMgr.getInstance().activity, GlobalStruct.shumengID, loginCallback);
            } else if (AccountPlatformType.QMO.equals(type)) {
                MpsdkApi.getInstance().loginGuest(loginCallback);
            }
            // Updated on every call, whether or not a login request was issued.
            AdTimeMgr.getInstance().lastActionTime = System.currentTimeMillis();
        }

        /**
         * 授权入口
         * @param type 类型
         * @param handler 回调
         * 1、目前只支持微信和支付宝
         */
        public static void auth(AccountPlatformType type, final AuthHandler handler) {
            LogUtils.i(TAG, "Auth->" + type.value);
            MpsdkMgr mpsdkMgr = MpsdkMgr.getInstance();
            AuthCallback authCallback = new AuthCallback(mpsdkMgr, handler);
            // Only WX and ALIPAY start an auth request. Any other type leaves the handler
            // uncalled.
            if (AccountPlatformType.WX.equals(type)) {
                MpsdkApi.getInstance().authWX(SysMgr.getInstance().activity, authCallback);
            } else if (AccountPlatformType.ALIPAY.equals(type)) {
                MpsdkApi.getInstance().authAliPay(SysMgr.getInstance().activity, authCallback);
            }
            // As in login, the timestamp is updated even when no auth request was made.
            AdTimeMgr.getInstance().lastActionTime = System.currentTimeMillis();
        }

        /**
         * 获取账号信息
         */
        public static com.qmo.game.mpsdk.base.Account getAccount() {
            // Delegates straight to MpsdkMgr; the account type comes from the MpsdkApi base
            // package.
            return MpsdkMgr.getInstance().getAccount();
        }

        /**
         * 获取账号创建时间
         */
        public static long getAccountCreatTime() {
            return MpsdkMgr.getInstance().getCreateTime();
        }

        /**
         * 查询用户openid
         */
        public static String getOpenId() {
            return MpsdkMgr.getInstance().getOpenId();
        }

        /**
         * 查询用户openid或UUID
         */
        public static String getOpenIdOrUUId() {
            // Returns the same device id that every reportEvent sends as userid.
            return MpsdkMgr.getInstance().getDeviceId();
        }

        /**
         * 查询用户信息
         */
        public static UserInfo getUserInfo() {
            // Returns null until MpsdkMgr holds a loginInfo.
            LoginInfo loginInfo = MpsdkMgr.getInstance().loginInfo;
            if (loginInfo != null) {
                return loginInfo.getUserinfo();
            }
            return null;
        }
    }

    /**
     * 广告操作类
     */
    public static class Ad {

        /**
         * 获取视频广告
         */
        public static QMORewardVideoAd getRewardVideoAd(UMSAdInfoBean info) {
            // Delegates to AdManager, which owns the cached ad maps that init created.
            return AdManager.getInstance().getRewardVideoAd(info);
        }

        public static QMORewardVideoAd getRewardVideoAd() {
            // The no-argument getters below all pass a new, empty UMSAdInfoBean to the matching
            // AdManager getter.
            return AdManager.getInstance().getRewardVideoAd(new UMSAdInfoBean());
        }

        public static QMOInterstitialAd getInterstitialAd(UMSAdInfoBean info) {
            return AdManager.getInstance().getInterstitialAd(info);
        }

        public static QMOInterstitialAd getInterstitialAd() {
            return AdManager.getInstance().getInterstitialAd(new UMSAdInfoBean());
        }

        public static QMOExpressAd getExpressAd(UMSAdInfoBean info) {
            return AdManager.getInstance().getExpressAd(info);
        }

        public static QMOExpressAd getExpressAd() {
            return AdManager.getInstance().getExpressAd(new UMSAdInfoBean());
        }

        public static QMOFullVideoAd getFullVideoAd(UMSAdInfoBean info) {
            return AdManager.getInstance().getFullVideoAd(info);
        }

        public static QMOFullVideoAd getFullVideoAd() {
            return AdManager.getInstance().getFullVideoAd(new UMSAdInfoBean());
        }

        public static QMOBannerAd getBannerAd(UMSAdInfoBean info) {
            return AdManager.getInstance().getBannerAd(info);
        }

        public static QMOBannerAd getBannerAd() {
            return AdManager.getInstance().getBannerAd(new UMSAdInfoBean());
        }

        /**
         * Only reward ads that are RewardVideoAdAdapter instances and already have loaded info are
         * listed; the result may be empty but is never null.
         */
        public static List<QMOLoadInfo> getRewardLoadededList() {
            // Reads the reward map that init created; the result is a new list, so changing it
            // leaves AdManager alone.
            AdManager adManager = AdManager.getInstance();
            ArrayList<QMOLoadInfo> list = new ArrayList<>();
            for (String key : adManager.rewardVideoAds.keySet()) {
                QMORewardVideoAd ad = adManager.rewardVideoAds.get(key);
                // The instanceof test also skips null map values, because null is never an
                // instance.
                if (ad instanceof RewardVideoAdAdapter) {
                    QMOLoadInfo loadedAdInfo = ad.getLoadedAdInfo();
                    if (loadedAdInfo != null) {
                        list.add(loadedAdInfo);
                    }
                }
            }
            return list;
        }

        public static void setBannerViewGroup(ViewGroup bannerGroup) {
            // Stored on AdManager and shared by every banner ad; the setters below do the same for
            // express and splash.
            AdManager.getInstance().bannerGroup = bannerGroup;
        }

        public static void setExpressViewGroup(ViewGroup expressGroup) {
            AdManager.getInstance().expressGroup = expressGroup;
        }

        public static void setSplashViewGroup(ViewGroup splashGroup) {
            AdManager.getInstance().splashGroup = splashGroup;
        }

        /**
         * 全局设置奖励广告自定义组
         * @param customGroupInfo
         */
        public static void setRewardVideoCustomGroup(RewardCustomGroupInfo customGroupInfo) {
            AdManager adManager = AdManager.getInstance();
            // Applies the group only to reward ads already in the map; ads added later are not
            // touched by this call.
            for (String key : adManager.rewardVideoAds.keySet()) {
                adManager.rewardVideoAds.get(key).setCustomGroup(customGroupInfo);
            }
        }

        public static void initVivo(String appId) {
            AdManager.getInstance();
            try {
                // Uses the same reflective pattern as the adapter call in init, passing appId to
                // InitSDK; every failure is printed and swallowed.
                ReflectionUtils.invokePrivateMethod(
                        ReflectionUtils.invokeStaticMethod("com.dalrorex.adapter.vivo.VIVOMgr", "getInst"), "InitSDK", appId);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void initTopon(String appId, String appKey) {
            AdManager.getInstance();
            try {
                // Same reflective pattern, with appId and appKey passed to InitSDK in that order.
                ReflectionUtils.invokePrivateMethod(
                        ReflectionUtils.invokeStaticMethod("com.dalrorex.adapter.topon.TOPONMgr", "getInst"), "InitSDK", appId, appKey);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void init233(String appId) {
            AdManager.getInstance();
            try {
                // Same reflective pattern with a single appId argument.
                ReflectionUtils.invokePrivateMethod(
                        ReflectionUtils.invokeStaticMethod("com.dalrorex.adapter.mpg.MPGMgr", "getInst"), "InitSDK", appId);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void initOhy(String appId) {
            AdManager.getInstance();
            try {
                // Same reflective pattern with a single appId argument; a missing class only
                // prints a stack trace.
                ReflectionUtils.invokePrivateMethod(
                        ReflectionUtils.invokeStaticMethod("com.dalrorex.adapter.ohy.OHYMgr", "getInst"), "InitSDK", appId);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取广告APK信息列表
         * @param startTime
         * @param endTime
         */
        public static JSONArray getAdAPKInfoList(long startTime, long endTime) {
            // Passes the time window unchanged to MpsdkApi, which builds the JSONArray.
            return MpsdkApi.getInstance().getDownloadedApkInfoJSONArray(startTime, endTime);
        }

    }


    /**
     * ums配置类
     */
    public static class UMSConfig {

        public static UMSConfigBean getConfig() {
            // Same as the handler overload, with a null handler passed.
            return UmsConfigManager.getInstance().getConfig(null);
        }

        public static UMSConfigBean getConfig(UMSConfigLoadHandler handler) {
            return UmsConfigManager.getInstance().getConfig(handler);
        }
    }

    /**
     * APK连接类
     */
    public static class APKLink {

        /**
         * 查询APK是否安装
         */
        public static boolean checkIsInstall(Context context, String apkId) {
            PackageInfo packageInfo;
            try {
                // apkId is used as a package name. Flags of 0 request only the basic PackageInfo,
                // and NameNotFoundException maps to false.
                packageInfo = context.getPackageManager().getPackageInfo(apkId, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            return packageInfo != null;
        }

        /**
         * 根据连接下载APK
         */
        public static void downloadAPKByUrl(Context context, String downUrl, String adid, String appid, QMOLinkAdDownLoadHandler handler) {
            // Passes all arguments unchanged to the shared ApkDownloadMgr instance.
            ApkDownloadMgr.instance.download(context, downUrl, adid, appid, handler);
        }

        /**
         * 安装APK
         * @param context
         * @param path 文件路径
         */
        public static void installApkByPath(Context context, String path) {
            // Passes the file path straight to the static installApk.
            ApkDownloadMgr.installApk(context, path);
        }

        public static void downLoadQMOLink(Context context, String packageName, int source, QMOLinkAdDownLoadHandler handler) {
            ApkDownloadMgr apkMgr = ApkDownloadMgr.instance;
            // The ad is looked up by package name. With no match, handler.onFail gets
            // DOWNLOADERROR_NOADINFO and nothing downloads, so the handler must be non-null.
            com.qmo.game.mpsdk.base.Ad ad = MpsdkMgr.getInstance().findAd(packageName);
            if (ad == null) {
                LogUtils.e(ApkDownloadMgr.TAG, "::downLoadLinkAd->广告信息不存在: " + packageName);
                handler.onFail(new FailError(ErrorCode.DOWNLOADERROR_NOADINFO, "广告信息不存在"));
            } else {
                // The URL, ad id and app id all come from the ad record found above, not from the
                // caller.
                apkMgr.download(context, ad.getDownloadUrl(), ad.getAdid(), ad.getAppId(), handler);
            }
        }

        /**
         * 跳转到APP
         * @param context
         * @param packageName
         */
        public static boolean jumpApp(Context context, String packageName) {
            // Returns whatever jumpToApp reports for the given package name.
            return ApkDownloadMgr.instance.jumpToApp(context, packageName);
        }

        public static boolean jumpLinkAd(Context context, String packageName, int source) {
            ApkDownloadMgr apkMgr = ApkDownloadMgr.instance;
            // Returns false when no ad record matches. Otherwise it returns jumpToApp's result for
            // the ad's app id, not for the package name passed in.
            com.qmo.game.mpsdk.base.Ad ad = MpsdkMgr.getInstance().findAd(packageName);
            if (ad == null) {
                LogUtils.e(ApkDownloadMgr.TAG, "::jumpLinkAd->广告信息不存在: " + packageName);
                return false;
            }
            return apkMgr.jumpToApp(context, ad.getAppId());
        }

        public static List<com.qmo.game.mpsdk.base.Ad> getSuggestList(boolean isCache, int type, AdLinkConfigLoadHandler handler) {
            // Passes isCache, type and the handler unchanged to MpsdkMgr.getAdList and returns its
            // list.
            return MpsdkMgr.getInstance().getAdList(isCache, type, handler);
        }

    }
}
