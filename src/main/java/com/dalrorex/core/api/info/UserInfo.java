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
    public String nickname;
    public int sex;
    public String language;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public String unionid;

    /**
     * Reads the WeChat user-info JSON; a missing key leaves its field empty, and text that is not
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
            info.nickname = obj.optString("nickname");
            info.sex = obj.optInt("sex");
            info.language = obj.optString("language");
            info.city = obj.optString("city");
            info.province = obj.optString("province");
            info.country = obj.optString("country");
            info.headimgurl = obj.optString("headimgurl");
            info.unionid = obj.optString("unionid");
            return info;
        } catch (JSONException e) {
            LogUtils.e(GlobalDefine.TAG_FRONT + "UserInfo", "creatFromJsonString_WX->" + e.getMessage());
            return null;
        }
    }
}
