// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; the SDK's set-up: the app id and custom maps are kept; there is no device detection, so its listener is not
// called.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ATSDK {
    private static String appId;
    private static Map<String, Object> customMap = new HashMap<>();
    private static final Map<String, Map<String, Object>> placementCustomMaps = new HashMap<>();

    public static void init(Context context, String id, String key) {
        appId = id;
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> map) {
        placementCustomMaps.put(placementId, map);
    }

    public static void setDetectionListener(ATDetectionResultCallback callback) {
    }
}
