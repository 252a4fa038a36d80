// Stand-in for the TopOn (AnyThink) SDK: a filled ad's info; eCPM in yuan.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

import stubs.AdStandIns;

public final class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public double getEcpm() {
        return AdStandIns.price(placementId) / 100.0;
    }

    /** No ad network behind the stand-in: 0, not one of the network firm ids. */
    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public Map<String, Object> getExtInfoMap() {
        return new HashMap<>();
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", ecpm=" + getEcpm() + "}";
    }
}
