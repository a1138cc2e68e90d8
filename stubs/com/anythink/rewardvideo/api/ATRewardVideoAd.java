// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; a reward video of one placement. load() gets an ad (on the
// main thread, as the SDK calls back), show() plays it through: start, reward, end, close.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ATRewardVideoAd {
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
                ready = new ATAdInfo(placementId);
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
        handler.post(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready);
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }
}
