/*
 * Maps an eCPM value to an integer type using the typesetting array supplied through setJArr. The
 * first row gives a default type, and each later row is a [low, high, type] range.
 */
package com.dalrorex.core.api.bean;

import org.json.JSONArray;
import org.json.JSONException;

public class UMSCustomGroupInfoBean {

    private int low = 0;
    private int high = 0;
    private int type = 3;

    private JSONArray jarr;

    /**
     * @param vlu 当前ecpm
     */
    public int getTypeByEcpm(double vlu) {
        // type is a field, so with no array, or after a JSON error, the result is whatever type
        // last held, which starts as 3.
        if (jarr==null) {
            return type;
        }
        try {
            for (int i=0;i<jarr.length();i++) {
                // Row 0 resets the default. Later rows match when low <= vlu < high, and the first
                // match wins. For example, [[3],[0,10,1],[10,50,2]] gives 2 for 12.5 and 3 for 60.
                if (i==0) {
                    type = jarr.getJSONArray(0).getInt(0);
                } else {
                    JSONArray car = jarr.getJSONArray(i);
                    low = car.getInt(0);
                    high = car.getInt(1);
                    if (vlu>=low&&vlu < high) {
                        type = car.getInt(2);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    public void setJArr(JSONArray jArr) {
        jarr = jArr;
    }

    @Override
    public String toString() {
        return "UMSCustomGroupInfoBean{" +
                "low='" + low + '\'' +
                ", high='" + high + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
