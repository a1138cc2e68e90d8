/*
 * Subclass of TOPONNativeRender that only passes the context up and adds no behaviour of its own.
 */
package com.norrovio.xny;

import android.content.Context;

import com.dalrorex.adapter.topon.ads.other.TOPONNativeRender;

/**
 * 信息流广告渲染:与SDK的TOPONNativeRender相同,native_ad_item的图片区域放广告素材
 */
public class NativeDemoRender extends TOPONNativeRender {

    public NativeDemoRender(Context context) {
        super(context);
    }
}
