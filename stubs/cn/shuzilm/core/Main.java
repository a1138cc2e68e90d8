// Stand-in for the device-fingerprint service (cn.shuzilm.core): no service is reached; the id query answers, on the main
// thread, with the device's own ANDROID_ID as the device id.
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class Main {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context, String key) {
    }

    public static void getQueryID(Context context, String channel, String message, int option, final Listener listener) {
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        handler.post(() -> listener.handler(id));
    }
}
