// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; a banner view of one placement, drawn as a plain strip
// naming it. loadAd() gets an ad (on the main thread); it is shown once the view is on screen; a click reports it; its
// "关闭" closes it.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView text;
    private String placementId;
    private ATBannerListener listener;
    private ATAdInfo ad;

    public ATBannerView(Context context) {
        super(context);
        text = new TextView(context);
        text.setBackgroundColor(Color.rgb(255, 224, 130));
        text.setTextColor(Color.BLACK);
        addView(text);
        TextView close = new TextView(context);
        close.setBackgroundColor(Color.WHITE);
        close.setTextColor(Color.BLACK);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            if (ad != null && listener != null) listener.onBannerClose(ad);
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> {
            if (ad != null && listener != null) listener.onBannerClicked(ad);
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ad = new ATAdInfo(placementId);
            text.setText("Banner ad " + placementId);
            if (listener != null) listener.onBannerLoaded();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && listener != null) listener.onBannerShow(ad);
    }
}
