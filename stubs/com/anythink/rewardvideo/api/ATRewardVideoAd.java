// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; a reward video of one placement. load() gets an ad (on the
// main thread, as the SDK calls back), show() plays it through: start, reward, end, close.
// The video is a plain view over the activity for 15 s: a tap on it is a click on the ad, a tap on its "关闭" closes it early.
// NETWORK plays the ad network: what it fills a placement with (null: no fill); a placement not in it gets a plain ad.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class ATRewardVideoAd {
    public static final Map<String, Supplier<ATAdInfo>> NETWORK = new ConcurrentHashMap<>();
    private static final long VIDEO_MILLIS = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdInfo ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (ready == null) {
                ready = NETWORK.getOrDefault(placementId, () -> new ATAdInfo(placementId)).get();
            }
            if (ready == null) {
                listener.onRewardedVideoAdFailed(new AdError("no fill for placement " + placementId));
                return;
            }
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready != null;
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> caches = new ArrayList<>();
        if (ready != null) {
            caches.add(ready);
        }
        return caches;
    }

    public void show(Activity activity) {
        ATAdInfo info = ready;
        ready = null;
        FrameLayout video = new FrameLayout(activity);
        TextView media = new TextView(activity);
        media.setBackgroundColor(Color.rgb(206, 147, 216));
        media.setTextColor(Color.BLACK);
        media.setGravity(Gravity.CENTER);
        media.setText("Reward video " + placementId);
        media.setOnClickListener(v -> listener.onRewardedVideoAdPlayClicked(info));
        video.addView(media, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setBackgroundColor(Color.WHITE);
        close.setTextColor(Color.BLACK);
        close.setText("关闭");
        video.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ATRewardVideoListener playing = listener;
        Runnable end = () -> {
            ((ViewGroup) video.getParent()).removeView(video);
            playing.onReward(info);
            playing.onRewardedVideoAdPlayEnd(info);
            playing.onRewardedVideoAdClosed(info);
        };
        close.setOnClickListener(v -> {
            handler.removeCallbacks(end);
            ((ViewGroup) video.getParent()).removeView(video);
            playing.onRewardedVideoAdClosed(info);
        });
        activity.addContentView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> playing.onRewardedVideoAdPlayStart(info));
        handler.postDelayed(end, VIDEO_MILLIS);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready);
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }
}
