// Stand-in for GroMore: the shown ad's network, unit and eCPM (fen, as text).
package com.bytedance.msdk.api;

import stubs.AdStandIns;

public class GMAdEcpmInfo {
    private final String adUnitId;

    public GMAdEcpmInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getPreEcpm() {
        return String.valueOf(AdStandIns.price(adUnitId));
    }

    /** The stand-in serves every unit itself, under the mediation's own network. */
    public String getAdNetworkPlatformName() {
        return "pangle";
    }

    public String getCustomAdNetworkPlatformName() {
        return null;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }
}
