// Stand-in for the TopOn (AnyThink) SDK: auto-loaded reward videos, never started by the code.
package com.anythink.rewardvideo.api;

public final class ATRewardVideoAutoAd {
    private ATRewardVideoAutoAd() {
    }

    public static boolean isAdReady(String placementId) {
        return false;
    }
}
