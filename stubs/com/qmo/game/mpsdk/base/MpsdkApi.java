// Stand-in for the login/config/ad-list service (com.qmo.game.mpsdk.base): no service is reached. Its config is the file
// the game ships in its assets (mpsdk_config.json: gameId, gamePath, packageName, companyName, shumengKey, the UMS config
// under "umsConfig", the suggested apps under "adList"); accounts are made from the device's local UUID (kept in
// SharedPreferences) with the time of their first sign-in; the runtime permissions are asked of the system; the reports
// are only logged. Listeners are called on the main thread, as the service does.
package com.qmo.game.mpsdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MpsdkApi {
    private static final String TAG = "MpsdkApi";
    private static final String CONFIG_ASSET = "mpsdk_config.json";
    private static final int PERMISSION_REQUEST_CODE = 7101;
    private static MpsdkApi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private JSONObject mpConfig;
    private Activity activity;
    private Account account;
    private boolean openPermissions = true;
    private OnPermissionListener permissionListener;

    public static MpsdkApi getInstance() {
        if (instance == null) {
            instance = new MpsdkApi();
        }
        return instance;
    }

    public JSONObject getMpConfigJsonObj() {
        if (mpConfig == null) {
            mpConfig = new JSONObject();
            try (InputStream in = app().getAssets().open(CONFIG_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                mpConfig = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                Log.e(TAG, "no " + CONFIG_ASSET + ": " + e);
            }
        }
        return mpConfig;
    }

    public String getGameId() {
        return getMpConfigJsonObj().optString("gameId");
    }

    public String getGamePath() {
        return getMpConfigJsonObj().optString("gamePath");
    }

    public void init(Activity activity, String channel, final OnInitListener listener) {
        this.activity = activity;
        handler.post(listener::complete);
    }

    public void getVerConfig(final OnVerControllerListener listener) {
        final JSONObject ums = getMpConfigJsonObj().optJSONObject("umsConfig");
        handler.post(() -> listener.comlete(ums == null ? null : new VerConfig(ums.toString())));
    }

    public String getLocalDeviceUUID() {
        SharedPreferences sp = prefs();
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public Account getAccount() {
        return account;
    }

    public void loginGuest(OnLoginListener listener) {
        login("qmo", getLocalDeviceUUID(), listener);
    }

    public void loginWX(Activity activity, String shumengId, OnLoginListener listener) {
        login("wx", "wx_" + getLocalDeviceUUID(), listener);
    }

    private void login(final String platform, final String openId, final OnLoginListener listener) {
        SharedPreferences sp = prefs();
        long createTime = sp.getLong("create_" + openId, 0L);
        if (createTime == 0L) {
            createTime = System.currentTimeMillis();
            sp.edit().putLong("create_" + openId, createTime).apply();
        }
        final Account signedIn = new Account(openId, platform, createTime);
        handler.post(() -> {
            account = signedIn;
            listener.onSuccess(signedIn);
            listener.onGetUserInfo(openId, "", "", userInfoJson(openId));
        });
    }

    public void authWX(Activity activity, OnAuthListener listener) {
        auth("wx_" + getLocalDeviceUUID(), listener);
    }

    public void authAliPay(Activity activity, OnAuthListener listener) {
        auth("alipay_" + getLocalDeviceUUID(), listener);
    }

    private void auth(final String openId, final OnAuthListener listener) {
        handler.post(() -> {
            listener.onGetUserInfo(openId, userInfoJson(openId), "");
            listener.onSuccess(openId, "{\"openid\":\"" + openId + "\"}", "");
        });
    }

    private static String userInfoJson(String openId) {
        JSONObject info = new JSONObject();
        try {
            info.put("openid", openId);
            info.put("nickname", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info.toString();
    }

    /**
     * The SIM state the system reports for this device.
     */
    public boolean hasSimCard(String gameId, String uuid) {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public void setOpenPermissionsStatus(boolean open) {
        openPermissions = open;
    }

    /**
     * Asks the system for the manifest's permissions not yet granted; with nothing to ask, or with
     * asking turned off, the listener gets the present state at once.
     */
    public void requestRuntimePermissions(OnPermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        Context context = activity != null ? activity : app();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    (context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED ? granted : missing).add(p);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "requestRuntimePermissions: " + e);
        }
        if (missing.isEmpty() || !openPermissions || activity == null) {
            final boolean all = missing.isEmpty();
            handler.post(() -> listener.complete(all, granted, missing));
            return;
        }
        permissionListener = listener;
        activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE || permissionListener == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permissions[i]);
        }
        OnPermissionListener listener = permissionListener;
        permissionListener = null;
        listener.complete(denied.isEmpty(), granted, denied);
    }

    public void getSuggestList(boolean isCache, int type, int page, final OnGetAdListListener listener) {
        final List<Ad> list = new ArrayList<>();
        JSONArray arr = getMpConfigJsonObj().optJSONArray("adList");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o != null) {
                list.add(new Ad(o));
            }
        }
        handler.post(() -> listener.onResult(list));
    }

    /**
     * The APK files in the download folder ("com.qmo.app" on external storage) written in the time
     * window.
     */
    public JSONArray getDownloadedApkInfoJSONArray(long startTime, long endTime) {
        JSONArray arr = new JSONArray();
        File[] files = new File(Environment.getExternalStorageDirectory(), "com.qmo.app").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File f = files[i];
            if (f.getName().endsWith(".apk") && f.lastModified() >= startTime && f.lastModified() <= endTime) {
                JSONObject o = new JSONObject();
                try {
                    o.put("name", f.getName().substring(0, f.getName().length() - 4));
                    o.put("path", f.getAbsolutePath());
                    o.put("time", f.lastModified());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                arr.put(o);
            }
        }
        return arr;
    }

    /**
     * What a TopOn ad tells of itself: only its network; other objects give null.
     */
    public JSONObject getAdInfo(Object ad) {
        if (!(ad instanceof ATAdInfo)) {
            return null;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("appname", "");
            o.put("desc", "");
            o.put("packagename", "");
            o.put("platform", ((ATAdInfo) ad).getAdNetworkType());
            o.put("appicon", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    public void reportAdColseEvent(AdAppInfo adAppInfo, Object callback) {
        Log.i(TAG, "reportAdColseEvent: " + adAppInfo);
    }

    public void reportTransformNextDayRetention(String gameId, String openId, long createTime) {
        Log.i(TAG, "reportTransformNextDayRetention: " + gameId + " " + openId + " " + createTime);
    }

    public void reportTransformWatchVideo(String gameId, String openId, long createTime) {
        Log.i(TAG, "reportTransformWatchVideo: " + gameId + " " + openId + " " + createTime);
    }

    private SharedPreferences prefs() {
        return app().getSharedPreferences("mpsdk", Context.MODE_PRIVATE);
    }

    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
