// Stand-in for the TopOn (AnyThink) SDK: auto-loaded interstitials, never started by the code.
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdStatusInfo;

public final class ATInterstitialAutoAd {
    private ATInterstitialAutoAd() {
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        return new ATAdStatusInfo(null);
    }
}
