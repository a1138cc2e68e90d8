/*
 * Shows a splash ad by launching SplashAdShowActivity for a result and resetting the showSplash
 * flag to false. Init, close and the lifecycle callbacks all pass straight to the parent.
 */
package com.norrovio.xny.helper.iplm;

import android.app.Activity;
import android.content.Intent;

import com.norrovio.xny.SplashAdShowActivity;
import com.norrovio.xny.helper.AdHelperParent;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class AdSplashHelper extends AdHelperParent {
    boolean showSplash = false;

    public AdSplashHelper(Activity activity, EgretNativeAndroid nativeAndroid) {
        super(activity, nativeAndroid);
        _AdType = 3;
    }

    @Override
    public void initAd(String info) {
        super.initAd(info);

    }

    @Override
    public void showAd(String info) {
        super.showAd(info);
        Intent intent = new Intent(_activity, SplashAdShowActivity.class);
        // The result comes back to the hosting activity's onActivityResult under request code
        // 1001, not to this helper.
        _activity.startActivityForResult(intent, 1001);
        setShowSplash(false);
    }

    public void setShowSplash(boolean flag) {
        showSplash = flag;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void closeAd() {
        super.closeAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
