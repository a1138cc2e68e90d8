/*
 * Hosts a full-screen splash ad. It sizes its container to the display and builds the ad for a
 * placement ID that a stored preference can override. It shows the ad at once if one is ready, and
 * otherwise loads it and shows it from onAdLoaded. Both onNoAdError and onAdDismiss lead to
 * jumpToMainActivity, which finishes with result code 211 for SplashActivity.
 */
package com.norrovio.xny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.norrovio.xny.uikit.LogUtil;
import com.sxwl.qmlztfive.R;

import java.util.HashMap;
import java.util.Map;

public class SplashAdShowActivity extends Activity implements ATSplashAdListener {

    private static final String TAG = "SplashAdShowActivity";

    /**
     * Makes jumpToMainActivity set the result and finish only once, even if both the error and the
     * dismiss callbacks arrive.
     */
    boolean hasHandleJump = false;


    FrameLayout container;
    ATSplashAd splashAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);

		container = (FrameLayout) findViewById(R.id.splash_ad_container);
		ViewGroup.LayoutParams params = container.getLayoutParams();

        // Orientation is locked to the sensor variant of the current one, and any orientation
        // other than landscape is treated as portrait. In every branch the container gets the full
        // display width and height.
        int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            params.width = getResources().getDisplayMetrics().widthPixels*1;
            params.height=getResources().getDisplayMetrics().heightPixels;

        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height=getResources().getDisplayMetrics().heightPixels*1;
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height=getResources().getDisplayMetrics().heightPixels*1;
        }

        // The "splashads" entry in the "AD_INFO" preferences defaults to "1", which means no
        // override. Any other stored string replaces AdConstants.splashTopOnPlacementID.
        String splashads = getUserInfo("splashads");
        if(!splashads.equals("1")){
            AdConstants.splashTopOnPlacementID = splashads;
        }

        splashAd = new ATSplashAd(this, AdConstants.splashTopOnPlacementID, this);

        //Local Extra
        Map<String, Object> localMap = new HashMap<>();
        // The container size reaches the ad SDK as local extras under key_width and key_height.
        localMap.put("key_width",params.width);
        localMap.put("key_height",params.height );
        splashAd.setLocalExtra(localMap);
        if(splashAd.isAdReady()) {
            LogUtil.I("开屏广告show");
            splashAd.show(this, container);
        }else {
            LogUtil.I("开屏广告开始预加载:"+ AdConstants.splashTopOnPlacementID);
            splashAd.loadAd();
        }
    }

    private String getUserInfo(String key){
        SharedPreferences sp = this.getSharedPreferences("AD_INFO", Context.MODE_PRIVATE); //私有数据
        return sp.getString(key, "1");
    }
    @Override
    public void onAdLoaded(boolean b) {
        splashAd.show(this, container);
    }

    @Override
    public void onNoAdError(AdError adError) {
        LogUtil.E("开屏广告预加载失败"+adError.getFullErrorInfo());
        jumpToMainActivity();
    }

    @Override
    public void onAdLoadTimeout() {

    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        LogUtil.I("开屏广告onAdShow");

    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        LogUtil.I("开屏广告点击");

    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        jumpToMainActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's splash-ad resources when the activity is destroyed.
        if(splashAd!=null) {
            splashAd.onDestory();
        }

    }

    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;

            Intent intent = new Intent();
            intent.putExtra("action","showSplashAd");
            // SplashActivity.onActivityResult matches code 211 together with the action
            // "showSplashAd" and then calls startLoading.
            setResult(211,intent);
            finish();
        }
    }

}
