/*
 * Public-field record of a loaded ad that becomes a JSONObject with one key per field, using the
 * field names as keys, and from that a JSON string.
 */
package com.dalrorex.core.api.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已加载广告的信息
 */
public class QMOLoadInfo {

    /** 广告位 */
    public String id;
    /** 平台广告id */
    public String playId;
    /**
     * JSONObject.put rejects NaN and infinite doubles with a JSONException, which here ends the
     * try block.
     */
    public double ecpm;
    public String playAdAppName;
    public String playAdAppDesc;
    public String playAdPackageName;
    public String playAdPlatformType;
    public String playAdAppIcon;

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        // A null String field leaves its key out, because putting a null value removes the
        // mapping. When a put throws, the keys before it stay and the later ones are missing.
        try {
            jsonObject.put("id", id);
            jsonObject.put("playId", playId);
            jsonObject.put("ecpm", ecpm);
            jsonObject.put("playAdAppName", playAdAppName);
            jsonObject.put("playAdAppDesc", playAdAppDesc);
            jsonObject.put("playAdPackageName", playAdPackageName);
            jsonObject.put("playAdPlatformType", playAdPlatformType);
            jsonObject.put("playAdAppIcon", playAdAppIcon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String toJsonString() {
        return toJsonObject().toString();
    }
}
