// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; an image view that shows the image at a URL (fetched through the Glide stand-in).
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        if (url != null) {
            Glide.with(getContext()).load(url).into(this);
        }
    }
}
