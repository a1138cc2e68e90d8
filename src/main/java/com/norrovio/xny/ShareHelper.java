/*
 * Lazily created singleton that reads and writes boolean flags in the private USER_INFO
 * preferences file; a key never saved reads as false.
 */
package com.norrovio.xny;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareHelper {
    private static final String USER_INFO = "USER_INFO";
    private static ShareHelper mInstance;

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ShareHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ShareHelper();
        }
        return mInstance;
    }

    public boolean getUserInfo_boolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public void saveUserInfo_boolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is on disk before the method returns.
        sp.edit().putBoolean(key, value).commit();
    }
}
