/*
 * Renders AnyThink native ads into a single inflated layout that is reused. createView inflates
 * native_ad_item once and detaches it from any earlier parent before returning it. renderAdView
 * fills the layout's image area with the network's media view or, when there is none, an image
 * view loading the main image URL. The click-view list is one shared instance that each render
 * empties.
 */
package com.dalrorex.adapter.topon.ads.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.dalrorex.adapter.topon.R;

import java.util.ArrayList;
import java.util.List;

public class TOPONNativeRender implements ATNativeAdRenderer<CustomNativeAd> {
	Context mContext;
	View mDevelopView;
	int mNetworkType;
	List<View> mClickView = new ArrayList<View>();

	public TOPONNativeRender(Context context) {
		mContext = context;
	}

	@Override
	public View createView(Context context, int networkType) {
		// Inflated only on the first call; every later call returns this same view.
		if (mDevelopView == null) {
			mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
		}

		mNetworkType = networkType;
		// An Android view may have only one parent, and adding a view that still has one throws
		// IllegalStateException, so it is detached first.
		if (mDevelopView.getParent() != null) {
			((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
		}
		return mDevelopView;
	}

	@Override
	public void renderAdView(View view, CustomNativeAd nativeAd) {
		//渲染深度定制广告背景视图
		FrameLayout adContentImageArea = view.findViewById(R.id.native_ad_content_image_area);
		// The area's current width is passed, and it is 0 if layout has not yet run.
		View mediaViewFromNetwork = nativeAd.getAdMediaView(adContentImageArea, adContentImageArea.getWidth());

		// Cleared before adding, so rendering again replaces the old content instead of stacking
		// views.
		adContentImageArea.removeAllViews();

		if (mediaViewFromNetwork != null) {
			adContentImageArea.addView(mediaViewFromNetwork, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			// This fallback is built with the constructor's context, not the context of the view
			// being rendered.
			ATNativeImageView imageView = new ATNativeImageView(mContext);
			imageView.setImage(nativeAd.getMainImageUrl());

			FrameLayout.LayoutParams _lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(_lp);
			adContentImageArea.addView(imageView, _lp);
		}

		// getClickView hands out this same list, so callers holding it see it emptied after each
		// render.
		mClickView.clear();
	}

	public List<View> getClickView() {
		return mClickView;
	}

}
