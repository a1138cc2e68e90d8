/*
 * Extends the loaded-ad record with a clicked flag, so the JSON carries every loaded-ad key plus
 * "isClickAd".
 */
package com.dalrorex.core.api.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前播放广告的信息
 */
public class QMOAdInfo extends QMOLoadInfo {

    /** 是否点击了广告 */
    public boolean isClickAd;

    @Override
    public JSONObject toJsonObject() {
        // Starting from the parent's object keeps all its keys; a failing put only prints the
        // trace, and the object goes back without the flag.
        JSONObject jsonObject = super.toJsonObject();
        try {
            jsonObject.put("isClickAd", isClickAd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
