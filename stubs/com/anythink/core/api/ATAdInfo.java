// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; the facts about one ad, taken from its placement.
// Field "a" keeps the network adapter that filled the ad (none here unless one is given): the HBBX SDK's ADHelper reads
// the network's own ad object out of it by reflection, choosing the network by getNetworkFirmId().
package com.anythink.core.api;

import java.util.concurrent.atomic.AtomicInteger;

public class ATAdInfo {
    private static final AtomicInteger shows = new AtomicInteger();
    private final String placementId;
    private final String showId;
    private final int networkFirmId;
    private final String adNetworkType;
    private final double ecpm;
    private final Object a;

    public ATAdInfo(String placementId) {
        this(placementId, 0, "Network", 0, null);
    }

    public ATAdInfo(String placementId, int networkFirmId, String adNetworkType, double ecpm, Object networkAdapter) {
        this.placementId = placementId;
        this.showId = placementId + "_" + shows.incrementAndGet();
        this.networkFirmId = networkFirmId;
        this.adNetworkType = adNetworkType;
        this.ecpm = ecpm;
        this.a = networkAdapter;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getShowId() {
        return showId;
    }

    public String getAdNetworkType() {
        return adNetworkType;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    @Override
    public String toString() {
        return "{\"topon_placement\":\"" + placementId + "\",\"show_id\":\"" + showId + "\"}";
    }

    public String getAdsourceId() {
        return placementId;
    }
}
