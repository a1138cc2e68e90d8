// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; one loaded native ad. renderAdView draws it with the app's
// renderer, prepare() shows it (impression) and reports clicks on the given views or the whole container.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

/**
 * renderAdView has the app's renderer build and fill a view from the placement's material, and
 * prepare() wires clicks and posts the impression to the main thread. This stub drops the dislike
 * and download-confirm listeners, so their callbacks never fire.
 */
public class NativeAd {
    public interface DownloadConfirmListener {
        void onDownloadConfirm(Context context, ATAdInfo info, View view, ATNetworkConfirmInfo confirmInfo);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATAdInfo info;
    private final CustomNativeAd material;
    private ATNativeEventListener eventListener;

    NativeAd(String placementId) {
        info = new ATAdInfo(placementId);
        material = new CustomNativeAd(placementId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(content, material);
        view.addView(content);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        View.OnClickListener click = v -> {
            if (eventListener != null) eventListener.onAdClicked(view, info);
        };
        if (clickViews == null || clickViews.isEmpty()) {
            view.setOnClickListener(click);
        } else {
            for (View v : clickViews) v.setOnClickListener(click);
        }
        handler.post(() -> {
            if (eventListener != null) eventListener.onAdImpressed(view, info);
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destory() {
    }

    public void prepare(ATNativeAdView view) {
        prepare(view, null, null);
    }
}
