/*
 * Carries the channel, code, scene serial and optional layout of an ad request, and turns them
 * into a JSON string.
 */
package com.dalrorex.core.api.info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告参数信息：渠道、广告位、场景序号与显示位置
 */
public class AdParamInfo {

    public String channel;
    public String code;
    /** 场景序号 */
    public String serial;
    /** 显示位置，占屏幕的比例 {左, 上, 宽, 高}；为null时不调整位置 */
    public float[] layout;

    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null channel, code or serial is left out of the JSON, because put with a null
            // value removes the key.
            jsonObject.put("channel", channel);
            jsonObject.put("code", code);
            jsonObject.put("serial", serial);
            // The layout values are copied in order into a JSON array. A NaN or infinite value
            // makes JSONArray throw JSONException.
            if (layout != null) {
                JSONArray arr = new JSONArray();
                for (float v : layout) {
                    arr.put(v);
                }
                jsonObject.put("layout", arr);
            }
        } catch (JSONException e) {
            // After a JSONException is printed, the fields written before it are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
