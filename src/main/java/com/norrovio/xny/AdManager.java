/*
 * Creates one helper per ad kind and stores them under the type names used in the game's call
 * names, such as "Reward" or "Banner". It passes each activity lifecycle call on to every helper.
 * The LinkedHashMap keeps insertion order, so lifecycle calls and interface registration go from
 * Reward to HaoLi in that order. The reward and Caishen helpers also receive this manager, and all
 * helpers share one main-thread Handler.
 */
package com.norrovio.xny;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.norrovio.xny.helper.AdHelperParent;
import com.norrovio.xny.helper.iplm.AdBannerHelper;
import com.norrovio.xny.helper.iplm.AdCaishenHelper;
import com.norrovio.xny.helper.iplm.AdInnerHelper;
import com.norrovio.xny.helper.iplm.AdNativeHelper;
import com.norrovio.xny.helper.iplm.AdRewardHelper;
import com.norrovio.xny.helper.iplm.AdSplashHelper;
import com.norrovio.xny.helper.iplm.HaoLiHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * 管理各类广告:激励视频、插屏、开屏、横幅、信息流、财神、好礼
 */
public class AdManager {
    /**
     * Kept apart from the map so MainActivity can show a reward ad directly after a permission
     * answer.
     */
    private final AdRewardHelper _adRewardHelper;
    //游戏调用名中的广告类型 -> 广告
    private final Map<String, AdHelperParent> _helpers = new LinkedHashMap<>();

    public AdManager(Activity activity, EgretNativeAndroid nativeAndroid) {
        _adRewardHelper = new AdRewardHelper(activity, nativeAndroid);
        // Only the reward and Caishen helpers are given the manager.
        _adRewardHelper.setManager(this);
        AdCaishenHelper adCaishenHelper = new AdCaishenHelper(activity, nativeAndroid);
        adCaishenHelper.setManager(this);

        _helpers.put("Reward", _adRewardHelper);
        _helpers.put("Inner", new AdInnerHelper(activity, nativeAndroid));
        _helpers.put("Splash", new AdSplashHelper(activity, nativeAndroid));
        _helpers.put("Banner", new AdBannerHelper(activity, nativeAndroid));
        _helpers.put("Native", new AdNativeHelper(activity, nativeAndroid));
        _helpers.put("Caishen", adCaishenHelper);
        _helpers.put("HaoLi", new HaoLiHelper(activity, nativeAndroid));

        // One Handler on the main looper is shared by all helpers, so anything they post to it
        // runs on the UI thread, whichever thread posts it.
        Handler handler = new Handler(Looper.getMainLooper());
        for (AdHelperParent helper : _helpers.values()) {
            helper.setHandler(handler);
        }
    }

    public AdRewardHelper getAdRewardHelper() {
        return _adRewardHelper;
    }

    /**
     * Returns the live map, not a copy: MainActivity walks it to register interfaces, and a change
     * made through it also changes which helpers get lifecycle calls.
     */
    public Map<String, AdHelperParent> getHelpers() {
        return _helpers;
    }

    public void onStart() {
        for (AdHelperParent helper : _helpers.values()) helper.onStart();
    }

    public void onStop() {
        for (AdHelperParent helper : _helpers.values()) helper.onStop();
    }

    public void onPause() {
        for (AdHelperParent helper : _helpers.values()) helper.onPause();
    }

    public void onResume() {
        for (AdHelperParent helper : _helpers.values()) helper.onResume();
    }

    public void onDestroy() {
        for (AdHelperParent helper : _helpers.values()) helper.onDestroy();
    }
}
