// Stand-in for the Advance (Bayes) SDK: a reward video that fills, plays and rewards as AdStandIns sets.
package com.advance;

import android.app.Activity;

import com.advance.model.AdvanceError;

import stubs.AdStandIns;

public final class AdvanceRewardVideo {
    private final String posId;
    private AdvanceRewardVideoListener listener;

    public AdvanceRewardVideo(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(AdvanceRewardVideoListener listener) {
        this.listener = listener;
    }

    public String getAdvanceId() {
        return posId;
    }

    /** eCPM in fen. */
    public double getEcpm() {
        return AdStandIns.price(posId);
    }

    public void loadStrategy() {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(posId)) {
                listener.onAdFailed(new AdvanceError("204", "no fill"));
                return;
            }
            listener.onAdLoaded(new AdvanceRewardVideoItem());
            listener.onVideoCached();
        });
    }

    public void show() {
        AdStandIns.post(() -> {
            listener.onAdShow();
            if (!AdStandIns.closesEarly(posId)) {
                listener.onVideoComplete();
                listener.onAdReward();
            }
            listener.onAdClose();
        });
    }
}
