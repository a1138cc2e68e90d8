package com.norrovio.xny;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.sxwl.qmlztfive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告渲染:native_ad_item的图片区域放广告素材
 */
public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {
    Context mContext;
    View mDevelopView;
    List<View> mClickView = new ArrayList<View>();

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkType) {
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        }
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }
        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd nativeAd) {
        FrameLayout adContentImageArea = (FrameLayout) view.findViewById(R.id.native_ad_content_image_area);
        View mediaView = nativeAd.getAdMediaView(adContentImageArea, adContentImageArea.getWidth());
        adContentImageArea.removeAllViews();
        if (mediaView != null) {
            adContentImageArea.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mClickView.clear();
        mClickView.add(adContentImageArea);
    }

    public List<View> getClickView() {
        return mClickView;
    }
}
