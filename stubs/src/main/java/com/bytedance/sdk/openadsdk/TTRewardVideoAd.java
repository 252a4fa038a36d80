// Stand-in for Pangle: a reward video that plays and rewards as AdStandIns sets.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.AdStandIns;

public class TTRewardVideoAd {
    private final String unitId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String unitId) {
        this.unitId = unitId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdStandIns.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow();
            if (!AdStandIns.closesEarly(unitId)) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "", 0, "");
            }
            listener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
