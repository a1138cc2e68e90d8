// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; an interstitial of one placement. load() gets an ad (on the
// main thread), show() shows it through: show, video start, video end, close. A placement id of "" gets no ad.
// PICTURES: placements filled with a picture ad, which shows with no video start or end.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ATInterstitial {
    public static final Set<String> PICTURES = ConcurrentHashMap.newKeySet();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onInterstitialAdLoadFail(new AdError("no placement id"));
                return;
            }
            if (ready == null) {
                ready = new ATAdInfo(placementId);
            }
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready != null;
    }

    public void show(Activity activity) {
        ATAdInfo info = ready;
        ready = null;
        handler.post(() -> {
            listener.onInterstitialAdShow(info);
            if (!PICTURES.contains(placementId)) {
                listener.onInterstitialAdVideoStart(info);
                listener.onInterstitialAdVideoEnd(info);
            }
            listener.onInterstitialAdClose(info);
        });
    }
}
