// Stand-in for TopOn's (AnyThink) ATAdInfo: the values of one filled ad, as the TopOn SDK hands
// them to its listeners. Field "a" keeps the network adapter that filled the ad; the HBBX SDK's
// ADHelper reads the network's own ad object out of it by reflection.
package com.anythink.core.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ATAdInfo {
    private final Object a;
    private final int networkFirmId;
    private final String adNetworkType;
    private final String topOnPlacementId;
    private final String networkPlacementId;
    private final String adsourceId;
    private final String showId;
    private final double ecpm;

    public ATAdInfo(int networkFirmId, String adNetworkType, String topOnPlacementId,
                    String networkPlacementId, String adsourceId, String showId, double ecpm,
                    Object networkAdapter) {
        this.networkFirmId = networkFirmId;
        this.adNetworkType = adNetworkType;
        this.topOnPlacementId = topOnPlacementId;
        this.networkPlacementId = networkPlacementId;
        this.adsourceId = adsourceId;
        this.showId = showId;
        this.ecpm = ecpm;
        this.a = networkAdapter;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getAdNetworkType() {
        return adNetworkType;
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public String getShowId() {
        return showId;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("network_firm_id", networkFirmId)
                    .put("adsource_id", adsourceId).put("network_placement_id", networkPlacementId)
                    .put("topon_placement_id", topOnPlacementId).put("network_type", adNetworkType)
                    .put("id", showId).put("ecpm", ecpm).toString();
        } catch (JSONException e) {
            return super.toString();
        }
    }
}
