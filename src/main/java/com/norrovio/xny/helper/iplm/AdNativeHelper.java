/*
 * Shows an AnyThink native ad in a full-width container pinned to the bottom of the Egret root
 * layout, and manages a close button over it. initAd works out the sizes, registers the game's
 * "showCloseButton" hook, creates the loader and preloads. showAd takes the cached ad, attaches
 * and fills the container, and reports either the container's height ratio or "showNativeFailed"
 * to the game. Each impression starts the next preload. The lifecycle callbacks pass pause, resume
 * and destroy on to the current ad and set state, which a delayed check after a click reads.
 */
package com.norrovio.xny.helper.iplm;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.norrovio.xny.NativeDemoRender;
import com.norrovio.xny.helper.AdHelperParent;
import com.norrovio.xny.uikit.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class AdNativeHelper extends AdHelperParent {
    /**
     * Java runs field initializers after the super constructor returns, so _activity is already
     * set by the parent when this renderer is built.
     */
    final NativeDemoRender anyThinkRender = new NativeDemoRender(_activity);
    /**
     * Gate for the close button: it is false while the slide animation runs and true once it ends,
     * so taps only close the ad after the slide finishes.
     */
    public boolean click = false;
    int padding;
    /**
     * ad 容器高度
     */
    int containerHeight;
    /**
     * ad视频(图)View宽度
     */
    int adViewWidth;
    /**
     * ad视频(图)View高度
     */
    int adViewHeight;
    /**
     * 信息流close按钮
     */
    TextView _textView;

    /**
     * Set to 0 by onStart and onResume, and to 1 by onStop and onPause. Only the delayed check
     * after an ad click reads it.
     */
    int state = 0;

    public AdNativeHelper(Activity activity, EgretNativeAndroid nativeAndroid) {
        super(activity, nativeAndroid);
        _AdType = 5;
    }

    ATNative _aTNative;

    ATNativeAdView anyThinkNativeAdView;

    NativeAd mNativeAd;

    @Override
    public void initAd(String adId) {
        super.initAd(adId);
        initCloseView();
        padding = dip2px(10f);
        containerHeight = dip2px(320f);
        DisplayMetrics dm = _activity.getResources().getDisplayMetrics();
        // Worked example: if dip2px gives 30 for 10f and 960 for 320f, a 1080-px-wide screen gives
        // adViewWidth 1020 and adViewHeight 900.
        adViewWidth = dm.widthPixels - 2 * padding;
        adViewHeight = containerHeight - 2 * padding;
        // The game calls this hook to reveal the close button and start its slide. It relies on
        // initCloseView, which runs just above, having created _textView.
        _nativeAndroid.setExternalInterface("showCloseButton", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String value) {
                _textView.setVisibility(View.VISIBLE);
                startTranslateAnimation(_textView);
            }
        });
        // This listener only logs, so a failed load is not reported here. The game only learns of
        // it when showAd finds no cached ad.
        _aTNative = new ATNative(_activity, adId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtil.I("信息流加载成功");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtil.I("信息流加载失败:" + adError.getFullErrorInfo());
            }
        });
        // The container is created once and then reused by every showAd and closeAd call.
        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(_activity);
        }
        loadNativeAd();
    }

    public void loadNativeAd() {
        if (_aTNative != null) {
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("key_width", adViewWidth);
            localExtra.put("key_height", adViewHeight);
            localExtra.put("tt_image_height", 0);
            localExtra.put("gdtad_height", -2);
            _aTNative.setLocalExtra(localExtra);
            // The request is asynchronous. showAd collects the result later through getNativeAd.
            _aTNative.makeAdRequest();
            LogUtil.I("信息流开始预加载" + _adId);
        }
    }

    private void initCloseView() {
        // The button is built only once. showAd and the animation-end handler replace its layout
        // params later.
        if (_textView == null) {
            _textView = new TextView(_activity);
            _textView.setText("");
            _textView.setTextColor(0xff000000);
            _textView.setTextSize(20f);
            int size = dip2px(60f);
            int margin = dip2px(2f);
            FrameLayout.LayoutParams _layoutParams = new FrameLayout.LayoutParams(size, size);
            _layoutParams.topMargin = margin;
            _layoutParams.rightMargin = margin;
            _layoutParams.gravity = Gravity.CENTER;
            _textView.setLayoutParams(_layoutParams);
        }
    }

    @Override
    public void showAd(String extra) {
        super.showAd(extra);
        // Each show puts the close button back in the center, undoing the top-center layout set at
        // the end of an earlier slide.
        int size = dip2px(60f);
        int margin = dip2px(2f);
        FrameLayout.LayoutParams _layoutParams = new FrameLayout.LayoutParams(size, size);
        _layoutParams.topMargin = margin;
        _layoutParams.rightMargin = margin;
        _layoutParams.gravity = Gravity.CENTER;
        _textView.setLayoutParams(_layoutParams);

        // A no-op listener replaces any real one from an earlier show, so the button cannot close
        // the ad until the next slide ends.
        _textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // _aTNative is null only if initAd has not run yet.
        if (_aTNative == null) {
            LogUtil.E("信息流广告加载失败");
            _nativeAndroid.callExternalInterface("showNativeFailed", "");
            return;
        }
        // 可通过获取到的NativeAd对象，判断广告素材是否已经加载完毕
        NativeAd aTNativeAd = _aTNative.getNativeAd();
        if (aTNativeAd == null) {
            LogUtil.E("信息流广告获取为空");
        }
        if (aTNativeAd != null) {
            mNativeAd = aTNativeAd;
            if (anyThinkNativeAdView != null) {
                // Clearing the container also detaches _textView from an earlier show, so it can
                // be added again below without already having a parent.
                anyThinkNativeAdView.removeAllViews();
                // The container may have been detached by the dislike handler or the post-click
                // check, so it is re-attached here at screen width and containerHeight, anchored
                // to the bottom.
                if (anyThinkNativeAdView.getParent() == null) {
                    FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(_activity.getResources().getDisplayMetrics().widthPixels, containerHeight);
                    containerParams.gravity = Gravity.BOTTOM;
                    _nativeAndroid.getRootFrameLayout().addView(anyThinkNativeAdView, containerParams);
                }
            }
            mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    LogUtil.I("信息流广告Impressed:" + atAdInfo.toString());
                    // Each impression starts loading the next ad, so the following showAd can find
                    // one cached.
                    loadNativeAd();
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    LogUtil.I("信息流广告点击:" + atAdInfo.toString());
                    // The check waits 500 ms so that, if the click opened another screen, onPause
                    // or onStop has time to set state to 1. The ad view is then removed from its
                    // parent.
                    _handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 广告被点击后若页面已停止，移除View并释放
                            LogUtil.I("state ==== " + state);
                            if (state == 1) {
                                if (atNativeAdView.getParent() != null) {
                                    ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                                    atNativeAdView.removeAllViews();
                                }
                            }
                        }
                    }, 500);
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {

                    LogUtil.I("信息流广告播放开始");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

                    LogUtil.I("信息流广告播放结束");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {

                    LogUtil.I("信息流广告播放进度:" + progress);
                }
            });
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    // When the user dismisses the ad, its view is detached and cleared. The next
                    // showAd re-attaches the container.
                    if (atNativeAdView.getParent() != null) {
                        ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                        atNativeAdView.removeAllViews();
                    }
                }
            });
            mNativeAd.setDownloadConfirmListener(new NativeAd.DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, View view, ATNetworkConfirmInfo aTNetworkConfirmInfo) {


                }
            });
            // An exception in rendering tells the game the show failed; the view is not made visible.
            try {
                DisplayMetrics dm = new DisplayMetrics();
                _activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                // Example: containerHeight 960 on a display 2400 px tall gives 0.4, which is sent
                // to the game as the string "0.4".
                float heightRatio = (float) containerHeight / dm.heightPixels;
                _nativeAndroid.callExternalInterface("androidADheigth", "" + heightRatio);
                mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                // Registers the renderer's click view with the ad so that taps on it count as ad
                // clicks.
                aTNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
            } catch (Exception e) {
                _nativeAndroid.callExternalInterface("showNativeFailed", "");
                return;
            }
            // The close button goes in after rendering, so it sits on top of the rendered ad
            // content.
            anyThinkNativeAdView.addView(_textView);
            anyThinkNativeAdView.setVisibility(View.VISIBLE);
        } else {
            // 没有广告缓存，重新加载
            loadNativeAd();
            _nativeAndroid.callExternalInterface("showNativeFailed", "");
        }
    }

    @Override
    public void closeAd() {
        // Clears the container's children, including the close button. If the container is
        // detached, it is re-attached at the bottom, so it stays in the layout but empty.
        super.closeAd();
        LogUtil.I("关闭信息流广告");
        if (anyThinkNativeAdView != null) {
            anyThinkNativeAdView.removeAllViews();
            if (anyThinkNativeAdView.getParent() == null) {
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(_activity.getResources().getDisplayMetrics().widthPixels, containerHeight);
                containerParams.gravity = Gravity.BOTTOM;
                _nativeAndroid.getRootFrameLayout().addView(anyThinkNativeAdView, containerParams);
            }
        }
    }

    @Override
    public void onPause() {
        if (mNativeAd != null) {
            // The pause is passed on to the ad before state is set to 1, which makes a pending
            // post-click check detach the view.
            mNativeAd.onPause();
        }
        state = 1;
        super.onPause();

    }

    @Override
    public void onResume() {
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
        state = 0;
        super.onResume();

    }

    @Override
    public void onDestroy() {
        if (mNativeAd != null) {
            // Only the ad is destroyed here. The container and the loader stay in place.
            mNativeAd.destory();
        }
        super.onDestroy();

    }

    /**
     * The button slides up by 40% of its own height over five seconds and stays there. For
     * example, a 60dp button rises 24dp.
     */
    public void startTranslateAnimation(TextView textView) {
        /**动画参数意义顺序：区间开始的X轴位置,区间结束时的X轴位置,区间开始Y轴位置,区间结束时的Y轴位置*/
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.00f,
                Animation.RELATIVE_TO_SELF, 0.00f, Animation.RELATIVE_TO_SELF, 0.00f,
                Animation.RELATIVE_TO_SELF, -0.4f);
        /**设置持续时间*/
        translate.setDuration(5 * 1000);
        /**动画停留在最后位置*/
        translate.setFillAfter(true);
        translate.setRepeatMode(Animation.RESTART);
        textView.startAnimation(translate);
        /**动画监听*/
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                click = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the translation is cleared and the layout is set to top center, so
                // the button's final spot comes from layout params rather than from the animation.
                // Its listener is installed only now.
                click = true;
                int size = dip2px(60f);
                int margin = dip2px(2f);
                FrameLayout.LayoutParams _layoutParams = new FrameLayout.LayoutParams(size, size);
                _layoutParams.topMargin = margin;
                _layoutParams.rightMargin = margin;
                _layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                _textView.clearAnimation();
                _textView.setLayoutParams(_layoutParams);
                _textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps that arrive before the slide ends, while click is still false, are
                        // ignored.
                        if (!click) {
                            return;
                        }
                        //关闭这个广告数据
                        _nativeAndroid.callExternalInterface("closeAdNative", "");
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.I("AdNative onStart");
        state = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.I("AdNative onStop");
        state = 1;
    }
}
