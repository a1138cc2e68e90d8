// Stand-in for the login/config/ad-list service (com.qmo.game.mpsdk.base): no service is reached; one suggested app of the ad list, read from a JSON entry.
package com.qmo.game.mpsdk.base;

import org.json.JSONObject;

public class Ad {
    private final JSONObject data;

    Ad(JSONObject data) {
        this.data = data;
    }

    public String getAdid() {
        return data.optString("adid");
    }

    public String getAppId() {
        return data.optString("appId");
    }

    public String getTitle() {
        return data.optString("title");
    }

    public String getBanner() {
        return data.optString("banner");
    }

    public String getDownloadUrl() {
        return data.optString("downloadUrl");
    }
}
