// Stand-in for the TopOn (AnyThink) SDK: a reward video that fills, plays and rewards as AdStandIns sets.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import stubs.AdStandIns;

public final class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(placementId)) {
                listener.onRewardedVideoAdFailed(new AdError("204", "no fill"));
                return;
            }
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready ? new ATAdInfo(placementId) : null);
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        AdStandIns.post(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            if (!AdStandIns.closesEarly(placementId)) {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
            }
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
