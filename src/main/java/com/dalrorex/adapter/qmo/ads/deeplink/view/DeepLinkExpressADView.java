/*
 * A ConstraintLayout for a deep-link express ad that stores the ad id and Context passed to its
 * constructor. initView is called last in the constructor, after both fields are set, so it can
 * read them.
 */
package com.dalrorex.adapter.qmo.ads.deeplink.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrorex.adapter.qmo.ads.deeplink.DeepLinkAdapterExpressAd;

import org.json.JSONObject;

public class DeepLinkExpressADView extends ConstraintLayout {

    private boolean isDownloading = false;
    private String adid;
    private Context mContext;
    private ImageView ivAd;
    private ConstraintLayout clAd;

    public DeepLinkExpressADView(Context context, String adid, DeepLinkAdapterExpressAd listener) {
        super(context);
        this.adid = adid;
        this.mContext = context;
        initView(context);
    }

    public void loadAD(JSONObject jsonObject) {}

    public void _setAdData(JSONObject jsonObject) {
    }

    public void render() {
    }

    private void initView(Context context) {
    }

}
