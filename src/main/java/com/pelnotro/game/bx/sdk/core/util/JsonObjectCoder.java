/*
 * Converts between a Map and JSON text. encode wraps the map in org.json's JSONObject. decode
 * parses the text and walks it recursively through toMap and toValue, so the result holds no
 * org.json container types.
 */
package com.pelnotro.game.bx.sdk.core.util;

import androidx.annotation.RestrictTo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Map <-> JSON text for values kept in SharedPreferences; nested objects decode to Map, arrays to
 * List. The second argument is unused (callers pass null).
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class JsonObjectCoder {

    public static String encode(Map map, Object extra) {
        return new JSONObject(map).toString();
    }

    public static Map decode(String json, Object extra) throws JSONException {
        return toMap(new JSONObject(json));
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys come from JSONObject.keys and go into a HashMap, so the decoded map keeps no
            // key order.
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null, so {"a":null} decodes to a map holding key a with a
        // null value; numbers, strings and booleans pass through as org.json returned them.
        return value == JSONObject.NULL ? null : value;
    }
}
