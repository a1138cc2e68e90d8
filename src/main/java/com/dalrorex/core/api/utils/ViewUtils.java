package com.dalrorex.core.api.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视图工具：屏幕方向，移除视图，按屏幕比例 {左, 上, 宽, 高} 放置视图
 */
public class ViewUtils {

    /**
     * 0 when the activity is in landscape, 1 otherwise (also when there is no activity).
     */
    public static int screenLandPort(Activity activity) {
        if (activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0;
        }
        return 1;
    }

    public static void removeSelf(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Layout params from the rate; without a rate the view fills the width and wraps its height.
     */
    public static ViewGroup.MarginLayoutParams getVGLayoutByLayoutRate(Context context, float[] layout) {
        if (layout == null || layout.length < 4) {
            return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                (int) (dm.widthPixels * layout[2]), (int) (dm.heightPixels * layout[3]));
        params.leftMargin = (int) (dm.widthPixels * layout[0]);
        params.topMargin = (int) (dm.heightPixels * layout[1]);
        return params;
    }

    /**
     * Applies the rate to a view already added to its parent; without a rate nothing changes.
     */
    public static void setPosByLayoutRate(View view, float[] layout) {
        if (view == null || layout == null || layout.length < 4) {
            return;
        }
        ViewGroup.LayoutParams old = view.getLayoutParams();
        ViewGroup.MarginLayoutParams params = getVGLayoutByLayoutRate(view.getContext(), layout);
        if (old instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) old;
            mp.width = params.width;
            mp.height = params.height;
            mp.leftMargin = params.leftMargin;
            mp.topMargin = params.topMargin;
            view.setLayoutParams(mp);
        } else {
            view.setLayoutParams(params);
        }
    }
}
