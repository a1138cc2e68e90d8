package com.pelnotro.game.bx.sdk.core.bs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.pelnotro.game.bx.sdk.api.OnInitListener;
import com.pelnotro.game.bx.sdk.api.OnPermissionListener;
import com.pelnotro.game.bx.sdk.core.util.AppUtil;
import com.pelnotro.game.bx.sdk.core.util.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SDK state behind HbbxApi: the game activity and app id, the OAID, the permission request and the
 * device UUID.
 */
public class NativeHelper {
    private static final String TAG = "NativeHelper";
    private static final int REQUEST_CODE_PERMISSIONS = 10086;
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    private static final String SP_KEY_DEVICE_UUID = "HBBXSDKDeviceUUID";

    private static Activity mActivity;
    private static String mGameId = "";
    private static String mOaId = "";
    /** false: the game does not let the SDK ask for permissions. */
    private static boolean mPermissionsStatus = true;
    private static PermissionListener mPermissionListener;

    public static void init(Activity activity, String appId, final OnInitListener listener, Object adUserInfo) {
        mActivity = activity;
        mGameId = appId;
        AppUtil.init(activity);
        getOAID(activity, new OnGetOAIDListener() {
            @Override
            public void complete(String oaId) {
                Log.i(TAG, "init over, oaid=" + oaId);
                if (listener != null) {
                    listener.complete();
                }
            }
        });
    }

    public static String getGameId() {
        return mGameId;
    }

    public static String getOaId() {
        return mOaId;
    }

    /**
     * MSA OAID, read once from the device-id service and then kept; "" when the device has none.
     */
    public static void getOAID(Context context, final OnGetOAIDListener listener) {
        if (!TextUtils.isEmpty(mOaId)) {
            listener.complete(mOaId);
            return;
        }
        try {
            MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    String oaId = isSupport && idSupplier != null ? idSupplier.getOAID() : null;
                    mOaId = oaId == null ? "" : oaId;
                    listener.complete(mOaId);
                }
            });
        } catch (Throwable e) {
            Log.e(TAG, "getOAID failed: " + e);
            listener.complete("");
        }
    }

    /**
     * A random UUID made on first use and kept in SharedPreferences and in a file on the SD card,
     * so it stays the same across runs (the file also across a reinstall, when writable).
     */
    public static synchronized String getLocalDeviceUUID(Context context) {
        String uuid = (String) SPMgr.getInstance().get(SP_KEY_DEVICE_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = FileUtil.readFileSdcard(context.getPackageName());
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                FileUtil.writeFileSdcard(context.getPackageName(), uuid);
            }
            SPMgr.getInstance().put(SP_KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * The open id this device reports under when the game has given none: its local UUID.
     */
    public static String getLocalOpenId() {
        return getLocalDeviceUUID(AppUtil.getCurContext());
    }

    public static void setPermissionsStatus(boolean status) {
        mPermissionsStatus = status;
    }

    /**
     * Asks for the permissions the reports read (storage for the UUID file, phone state for the
     * IMEI/MEID) that are not yet granted; the game forwards the answer to onRequestPermissionsResult.
     */
    public static void requestPermissions(final OnPermissionListener listener) {
        PermissionListener result = new PermissionListener() {
            private boolean allGranted = false;

            @Override
            public void granted() {
                allGranted = true;
            }

            @Override
            public void denied(List<String> deniedList) {
                Log.i(TAG, "permissions denied: " + deniedList);
                allGranted = false;
            }

            @Override
            public void complete() {
                if (listener != null) {
                    listener.complete(allGranted);
                }
            }
        };
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (mActivity == null || ContextCompat.checkSelfPermission(mActivity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.granted();
            result.complete();
        } else if (!mPermissionsStatus || mActivity == null) {
            result.denied(missing);
            result.complete();
        } else {
            mPermissionListener = result;
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSIONS || mPermissionListener == null) {
            return;
        }
        PermissionListener listener = mPermissionListener;
        mPermissionListener = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.granted();
        } else {
            listener.denied(denied);
        }
        listener.complete();
    }
}
