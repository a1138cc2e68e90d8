/*
 * Decides whether to show a splash ad now and, if allowed, shows the configured one through
 * AdManager. It reads the dynamic config JSON for an on/off switch and a minimum interval, then
 * applies two time gates before asking for the splash ad of the configured bean. lastShowTime
 * records the last display and gates the next one. JSON and number-format errors are logged, and
 * no splash is shown for that call.
 */
package app.ad;

import app.config.UmsConfigManager;

import android.util.Log;

import com.dalrorex.core.api.ad.QMOSplashAd;
import com.dalrorex.core.api.bean.UMSAdInfoBean;
import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.info.AdParamInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashPlayManager {

    public static SplashPlayManager instance = null;

    public static String tag = GlobalDefine.TAG_FRONT + "SplashPlayMgr";

    public static SplashPlayManager getInstance() {
        if (instance == null) {
            instance = new SplashPlayManager();
        }
        return instance;
    }

    public long lastSplashTime = 0;
    public long lastShowTime = 0;

    public SplashPlayManager() {
    }

    public void showSplash() {
        Log.i(tag, "show");
        JSONObject jsonObject = UmsConfigManager.getInstance().getConfig(null).getUMSJsonObject();
        if (jsonObject == null) {
            return;
        }
        try {
            // A "kaiping_control" value of "0" disables splash; a missing key or any other value
            // leaves it on.
            if (jsonObject.has("kaiping_control")) {//如果动态没有配置,返回本地
                String show1 = jsonObject.getString("kaiping_control");
                if (show1.equals("0")) {
                    return;
                }
            }
            // Minimum gap between shows in milliseconds, 15 s by default; "kaiping_time" of "30"
            // gives 30000. A non-numeric value, like a broken config, shows no splash.
            int second = 15 * 1000;
            if (jsonObject.has("kaiping_time")) {//如果动态没有配置,返回本地
                String time1 = jsonObject.getString("kaiping_time");
                if (time1 != null) {
                    second = Integer.parseInt(time1) * 1000;
                }
            }

            long now = System.currentTimeMillis();
            // Two gates: this call is skipped if under 10 s have passed since lastSplashTime, or
            // under the configured gap since lastShowTime. With a 15000 ms gap and a show at
            // 100000, a call at 110000 is skipped and one at 115000 passes, given the first gate
            // passes.
            if (now - lastSplashTime < 1000 * 10) {
                return;
            }
            if (now - lastShowTime < second) {
                return;
            }

            UMSAdInfoBean adInfoBean = UmsConfigManager.getInstance().getConfig(null).getSplashAds();
            if (adInfoBean != null) {
                AdParamInfo adParamInfo = new AdParamInfo();
                QMOSplashAd ad=AdManager.getInstance().getSplashAd(adInfoBean);
                ad.show(adParamInfo);
                // Set only after a show is requested, so calls with no splash bean configured
                // don't start the gap.
                lastShowTime=now;
            }
        } catch (JSONException | NumberFormatException e) {
            Log.i(tag, "showSplashAd" + e.toString());
        }
    }
}
