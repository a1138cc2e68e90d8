// Stand-in for the login/config/ad-list service (com.qmo.game.mpsdk.base): no service is reached; the facts of one closed ad for its report.
package com.qmo.game.mpsdk.base;

import org.json.JSONException;
import org.json.JSONObject;

public class AdAppInfo {
    private final JSONObject data = new JSONObject();

    public void setEcpm(double value) {
        put("ecpm", value);
    }

    public void setMainAdPosition(String value) {
        put("mainAdPosition", value);
    }

    public void setSubAdPosition(String value) {
        put("subAdPosition", value);
    }

    public void setPlatform(String value) {
        put("platform", value);
    }

    public void setClick(boolean value) {
        put("click", value);
    }

    public void setStartTime(long value) {
        put("startTime", value);
    }

    public void setEndTime(long value) {
        put("endTime", value);
    }

    public void setPkgName(String value) {
        put("pkgName", value);
    }

    public void setAppName(String value) {
        put("appName", value);
    }

    public void setIcon(String value) {
        put("icon", value);
    }

    public void setDownloadUrl(String value) {
        put("downloadUrl", value);
    }

    public void setDescription(String value) {
        put("description", value);
    }

    public void setSceneCode(String value) {
        put("sceneCode", value);
    }

    private void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
