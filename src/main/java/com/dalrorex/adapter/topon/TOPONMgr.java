/*
 * Wraps the ATSDK setup in a lazily created singleton. InitSDK initialises the SDK once, using
 * GlobalStruct.activity, and keeps the app id. InitAfterLogin is meant to run after it: it sets a
 * channel value built from the game id and registers a detection callback. On success, that
 * callback sends the returned id, the stored app id, the game id and the device id to a report
 * endpoint.
 */
package com.dalrorex.adapter.topon;

import com.anythink.core.api.ATDetectionResultCallback;
import com.anythink.core.api.ATSDK;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.def.GlobalStruct;
import com.dalrorex.core.api.utils.LogUtils;
import app.login.flow.MpsdkMgr;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class TOPONMgr {

    private static String TAG = GlobalDefine.TAG_FRONT + "TOPONMgr";

    /**
     * Created on the first getInst call and reused after that.
     */
    private static TOPONMgr _inst;
    //是否已初始化
    private static boolean inited = false;
    /**
     * Kept from InitSDK so that the detection callback can report it later. It stays null if
     * InitSDK never got past its checks.
     */
    private String _appid;

    public static TOPONMgr getInst() {
        if (_inst == null) {
            _inst = new TOPONMgr();
        }
        return _inst;
    }

    public void InitSDK(final String appId, final String appKey) {
        // The flag is static, so any further call after a completed init returns here.
        if (inited) {
            return;
        }
        // A null appId leaves inited false, so a later call can still complete the init. appKey is
        // not checked.
        if (appId == null) {
            LogUtils.e(TAG,"appid获取失败");
            return;
        }
        _appid = appId;
        // GlobalStruct.activity has to be set before this call, because the SDK is initialised
        // with it.
        ATSDK.init(GlobalStruct.activity, appId, appKey);
        ATSDK.setNetworkLogDebug(false);

        LogUtils.i(TAG,"初始化完成,版本号:"+ATSDK.getSDKVersionName());
        // Set only after init has run, so an early return above does not block a retry.
        inited = true;
    }

    public void InitAfterLogin() {
        LogUtils.i(TAG,"InitAfterLogin");
        // For example, a game id of "123" gives the channel "fk_123".
        String channel = "fk_"+GlobalStruct.gameId;
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("channel", channel);
        ATSDK.initCustomMap(customMap);

        ATSDK.setDetectionListener(new ATDetectionResultCallback() {
            @Override
            public void onSucess(String did) {
                LogUtils.i(TAG,"ATDetectionResultCallback: "+did);
                reportAdid(_appid,did);
            }

            @Override
            public void onError(String error) {
                LogUtils.e(TAG,"ATDetectionResultCallback(error): "+error);
            }
        });
    }

    private void reportAdid(final String appid,final String did){
        // A GET request with four query parameters. Both the response and any error are only
        // logged, and nothing is retried.
        OkHttpUtils.get().url("https://report.adcheck.example/MiniAliYunUserCheck/data/rta/report/v1")
                .addParams("gameId", GlobalStruct.gameId)
                .addParams("openId", MpsdkMgr.getInstance().getDeviceId())
                .addParams("did", did)
                .addParams("appId", appid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(TAG,"上报失败:"+e.getMessage());
            }
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(TAG,"reportEvent appid:"+appid+" did"+did+", response"+response);
            }
        });
    }
}
