// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; a splash ad of one placement. loadAd() gets one (on the
// main thread); show() puts a plain full-size view naming it in the container and dismisses it after its 5 s
// countdown. A placement id of "" gets no ad.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private ATAdInfo ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** The stand-in's load answers at once, so no fetch timeout is ever reached. */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) {
        this(context, placementId, listener);
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public boolean isAdReady() {
        return ready != null;
    }

    public void loadAd() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onNoAdError(new AdError("no placement id"));
                return;
            }
            ready = new ATAdInfo(placementId);
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = ready;
        ready = null;
        TextView view = new TextView(activity);
        view.setBackgroundColor(Color.rgb(144, 202, 249));
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setText("Splash ad " + placementId);
        view.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(info);
        handler.postDelayed(() -> listener.onAdDismiss(info, new ATSplashAdExtraInfo()), 5000);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
