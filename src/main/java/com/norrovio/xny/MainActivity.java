/*
 * Hosts the Egret game and connects it to native code. It points preloading at the resource folder
 * for the master version, registers interfaces the game can call for user info and for init, show
 * and close of each ad kind, then starts the game and the HbbxApi SDK. Values the game sends to
 * setUserInfo go into static fields here and in AdConstants. Lifecycle calls go to both the Egret
 * runtime and every ad helper. Splash results are sent back to the game, and permission answers go
 * to HbbxApi and the reward helper.
 */
package com.norrovio.xny;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.norrovio.xny.helper.AdHelperParent;
import com.norrovio.xny.uikit.LogUtil;
import com.norrovio.xny.version.VerConstants;
import com.norrovio.xny.version.VersionManager;
import com.pelnotro.game.bx.sdk.api.HbbxApi;
import com.pelnotro.game.bx.sdk.api.OnInitListener;

import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏页:运行Egret游戏,把游戏的调用交给AdManager的各类广告
 */
public class MainActivity extends Activity {
    //游戏登录后下发的用户信息
    public static String _userId = "";
    public static String _token = "";
    public static String tdBlackBox = "";
    public static String _openId = "";
    public static long _createTime = 0L;

    private EgretNativeAndroid nativeAndroid;
    private AdManager _adManager;
    //激励视频前的权限申请
    private final int CODE_REQUEST_WRITE_PERMISSION2 = 9997;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        //更新的游戏资源所在目录:外部文件目录/主版本号/
        nativeAndroid.config.preloadPath = getExternalFilesDir(null).getPath() + "/" + VersionManager.getInstance(this).getMasterVersion() + "/";

        // AdManager must exist before setExternalInterfaces, which reads its helper map; all
        // interfaces are registered before initialize is called.
        _adManager = new AdManager(this, nativeAndroid);
        setExternalInterfaces();

        // A non-empty AdConstants.url overrides the address; otherwise VerConstants.GAME_URL is
        // used.
        String gameUrl = AdConstants.url.equals("") ? VerConstants.GAME_URL : AdConstants.url;
        LogUtil.I("gameUrl === " + gameUrl);
        // On failure a toast is shown and onCreate returns early, so no content view is set,
        // HbbxApi is not initialised and no WeChat code is sent, while the lifecycle methods still
        // forward to AdManager.
        if (!nativeAndroid.initialize(gameUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        setContentView(nativeAndroid.getRootFrameLayout());

        // The listener only logs completion; nothing waits for it.
        HbbxApi.getInstance().init(this, AdConstants.HB_ID, new OnInitListener() {
            @Override
            public void complete() {
                LogUtil.I("HbbxApi init complete");
            }
        });
        // Handles a code carried by the launching intent; onNewIntent handles codes that arrive
        // while the activity is alive.
        sendWXCode(getIntent());
    }

    private void setExternalInterfaces() {
        //用户信息
        nativeAndroid.setExternalInterface("setUserInfo", message -> setUserInfo(message));
        //各类广告:init<类型>Ad(广告位) show<类型>Ad(附加信息) close<类型>Ad
        for (Map.Entry<String, AdHelperParent> entry : _adManager.getHelpers().entrySet()) {
            AdHelperParent helper = entry.getValue();
            // Each lambda captures its own helper local, so every registered name calls its own
            // helper. With the map's keys this gives names such as initRewardAd, showBannerAd and
            // closeHaoLiAd.
            nativeAndroid.setExternalInterface("init" + entry.getKey() + "Ad", message -> helper.initAd(message));
            nativeAndroid.setExternalInterface("show" + entry.getKey() + "Ad", message -> helper.showAd(message));
            // The close call ignores the game's message.
            nativeAndroid.setExternalInterface("close" + entry.getKey() + "Ad", message -> helper.closeAd());
        }
    }

    private void setUserInfo(String message) {
        LogUtil.I("setUserInfo === " + message);
        try {
            JSONObject info = new JSONObject(message);
            // Each value falls back to the current one, so only keys present in the message change
            // state. A number is stored as its text, so an id of 42 becomes "42".
            _userId = info.optString("id", _userId);
            _token = info.optString("token", _token);
            tdBlackBox = info.optString("black_box", tdBlackBox);
            _openId = info.optString("openId", _openId);
            _createTime = info.optLong("createTime", _createTime);
            AdConstants.SERVER_URL = info.optString("serverUrl", AdConstants.SERVER_URL);
            AdConstants.REQUEST_REWARD = info.optString("requestReward", AdConstants.REQUEST_REWARD);
            AdConstants.CODE = info.optString("code", AdConstants.CODE);
            AdConstants.AD_JUDGE = info.optString("isAdJudge", AdConstants.AD_JUDGE);
            AdConstants.main_PlacementID = info.optString("main_PlacementID", AdConstants.main_PlacementID);
            AdConstants.minor_PlacementID = info.optString("minor_PlacementID", AdConstants.minor_PlacementID);
            AdConstants.splashTopOnPlacementID = info.optString("splashTopOnPlacementID", AdConstants.splashTopOnPlacementID);
        } catch (JSONException e) {
            // Text that is not a JSON object only prints the trace, and every value stays
            // unchanged.
            e.printStackTrace();
        }
    }

    //微信授权登录的code交给游戏
    private void sendWXCode(Intent intent) {
        String code = intent.getStringExtra("code");
        if (code != null) {
            nativeAndroid.callExternalInterface("onWXCode", code);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then return this intent instead of the launching one.
        setIntent(intent);
        sendWXCode(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        _adManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        _adManager.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Egret runtime is paused before the ad helpers and resumed before them.
        nativeAndroid.pause();
        _adManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        _adManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _adManager.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //开屏广告(AdSplashHelper以1001打开)结束
        if (requestCode == 1001 && resultCode == 211 && data != null) {
            // Passes the splash activity's "action" extra to the game's onAdClose; any other
            // request or result code, or a missing data intent, is ignored.
            nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdClose, data.getStringExtra("action"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every answer goes to HbbxApi, whatever its request code.
        HbbxApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer is not checked: granted or denied, "topon" is saved as true and the reward ad
        // is shown with a null message.
        if (requestCode == CODE_REQUEST_WRITE_PERMISSION2) {
            //只申请一次,之后直接播放激励视频
            ShareHelper.getInstance().saveUserInfo_boolean(this, "topon", true);
            _adManager.getAdRewardHelper().showAd(null);
        }
    }
}
