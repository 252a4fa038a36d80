// Stand-in for the TopOn (AnyThink) SDK: auto-loaded reward videos; the code never starts auto-loading, so none is ready.
package com.anythink.rewardvideo.api;

public final class ATRewardVideoAutoAd {
    private ATRewardVideoAutoAd() {
    }

    public static boolean isAdReady(String placementId) {
        return false;
    }
}
