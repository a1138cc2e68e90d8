package com.dalrorex.core.api.info;

import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息（微信用户信息格式）
 */
public class UserInfo {

    public String openid;

    /**
     * Reads the WeChat user-info JSON; a missing openid leaves it empty, and text that is not
     * JSON gives null.
     */
    public static UserInfo creatFromJsonString_WX(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            UserInfo info = new UserInfo();
            info.openid = obj.optString("openid");
            return info;
        } catch (JSONException e) {
            LogUtils.e(GlobalDefine.TAG_FRONT + "UserInfo", "creatFromJsonString_WX->" + e.getMessage());
            return null;
        }
    }
}
