/*
 * Reads the eCPM, network type and placement ids from an ad object by reflection, then picks a
 * group type from an eCPM band table. It builds a custom map holding that type, an MMdd date, an
 * alternating twice flag, the channel and the placement id. It passes the map to
 * com.anythink.core.api.ATSDK.initPlacementCustomMap for the TopOn placement. Any exception from
 * reflection, JSON parsing or the static call is caught and printed, so callers see no failure.
 */
package com.pelnotro.game.bx.sdk.core.bs;

import android.util.Log;

import com.pelnotro.game.bx.sdk.core.util.ReflectionUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADExtendHelper {

    private static final String TAG = "ADEHelper";

    /**
     * Shared across calls. It flips between 1 and 2 each time a map is built, so consecutive calls
     * alternate.
     */
    private static int twice = 1;

    public static void setTopOnCustomGroup(Object adObject, long timestamp) {
        if (adObject == null) {
            Log.i(TAG, "adObj is null!");
            return;
        }
        try {
                // The cast unboxes the result to double, so a null or non-Double return throws and
                // lands in the catch.
                double ecpm = (double) ReflectionUtil.invokePrivateMethod(adObject, "getEcpm");
                String channel = (String)ReflectionUtil.invokePrivateMethod(adObject, "getAdNetworkType");
                String placementid = (String)ReflectionUtil.invokePrivateMethod(adObject, "getNetworkPlacementId");
                String topOnPlacementid = (String)ReflectionUtil.invokePrivateMethod(adObject, "getTopOnPlacementId");
            JSONObject config = new JSONObject();

            JSONArray typesetting = null;
                if (config.has("typesetting")) {
                    typesetting = new JSONArray(config.getString("typesetting"));
                }
                if (typesetting == null) return;

                // First row holds the default type; later rows are [minEcpm, maxEcpm, type]
                int type = 3;
                // Example: with rows [[3],[0,50,1],[50,100,2]] and an ecpm of 75, row 1 is skipped
                // and row 2 matches (50 ≤ 75 < 100), giving type 2. If no row matches, the type
                // from row 0 is kept.
                for (int i = 0; i < typesetting.length(); i++) {
                    if (i == 0) {
                        JSONArray row = typesetting.getJSONArray(0);
                        type = row.getInt(0);
                    } else {
                        JSONArray row = typesetting.getJSONArray(i);
                        // The bounds are read with getInt, so fractional limits are truncated
                        // before the comparison.
                        double minEcpm = row.getInt(0);
                        double maxEcpm = row.getInt(1);
                        int nType = row.getInt(2);
                        if (ecpm >= minEcpm && ecpm < maxEcpm) {
                            type = nType;
                            break;
                        }
                    }
                }

                SimpleDateFormat sdf =new java.text.SimpleDateFormat("MMdd");
                String date = sdf.format(timestamp);
                twice = twice == 1 ? 2 : 1;

                Map map = new HashMap();
                map.put("type", "" + type);
                map.put("date", "" + date);
                map.put("twice", "" + twice);
                map.put("channel", channel);
                map.put("placementid", placementid);

            ReflectionUtil.invokeStaticMethod("com.anythink.core.api.ATSDK", "initPlacementCustomMap",
                    new Class[]{String.class, Map.class}, new Object[]{topOnPlacementid, map});
                Log.i(TAG, "setTopOnCustomGroup: type: " + type +
                        " ecpm: " + ecpm + " date: " + date + " twice: " + twice + " channel: " + channel + " placementid: " + placementid + " topOnPlacementid: " + topOnPlacementid);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
