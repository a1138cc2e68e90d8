/*
 * Gathers device identifiers as strings for reports. Each public method catches every exception
 * and passes the raw value through orEmpty, so callers get an empty string instead of null or a
 * throw. The two TelephonyManager reads return nothing until hasPhoneStatePermission finds
 * READ_PHONE_STATE granted.
 */
package com.pelnotro.game.bx.sdk.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

/**
 * Device identifiers for the reports; each is "" when the device gives none or the permission is
 * not granted.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceUtils {

    public static String getIMEI(Context context) {
        try {
            if (!hasPhoneStatePermission(context)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From API 26 getImei is used; on older versions getDeviceId is the call that exists.
            return orEmpty(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMEID(Context context) {
        try {
            if (!hasPhoneStatePermission(context)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Before API 26 there is no getMeid, so the result is empty without asking the device.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? orEmpty(tm.getMeid()) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A null manager or connection info throws here, and the catch answers with an empty
            // string.
            return orEmpty(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        try {
            return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
