// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; a native ad's material: its media is a plain coloured view
// naming the placement.
package com.anythink.nativead.unitgroup.api;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CustomNativeAd {
    private final String placementId;

    public CustomNativeAd(String placementId) {
        this.placementId = placementId;
    }

    public View getAdMediaView(Object... args) {
        TextView media = new TextView(((ViewGroup) args[0]).getContext());
        media.setBackgroundColor(Color.rgb(178, 223, 219));
        media.setTextColor(Color.BLACK);
        media.setText("Native ad " + placementId);
        return media;
    }

    public String getMainImageUrl() {
        return null;
    }
}
