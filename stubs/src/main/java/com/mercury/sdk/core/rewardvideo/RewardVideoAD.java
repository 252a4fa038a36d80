// Stand-in for the Mercury (Bayes) ad SDK: a reward video that fills, plays and rewards as AdStandIns sets.
package com.mercury.sdk.core.rewardvideo;

import android.app.Activity;

import com.mercury.sdk.util.ADError;

import stubs.AdStandIns;

public final class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** eCPM in fen. */
    public int getEcpm() {
        return AdStandIns.price(posId);
    }

    public void loadAD() {
        shown = false;
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(posId)) {
                listener.onNoAD(new ADError(204, "no fill"));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        AdStandIns.post(() -> {
            listener.onADShow();
            listener.onADExposure();
            if (!AdStandIns.closesEarly(posId)) {
                listener.onVideoComplete();
                listener.onReward();
            }
            listener.onADClose();
        });
    }
}
