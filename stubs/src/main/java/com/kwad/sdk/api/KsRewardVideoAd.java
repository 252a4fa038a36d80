// Stand-in for the Kuaishou ad SDK: a reward video that plays and rewards as AdStandIns sets.
package com.kwad.sdk.api;

import android.app.Activity;

import stubs.AdStandIns;

public final class KsRewardVideoAd {
    private final String unitId;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(String unitId) {
        this.unitId = unitId;
    }

    public int getECPM() {
        return AdStandIns.price(unitId);
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIns.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onVideoPlayStart();
            if (!AdStandIns.closesEarly(unitId)) {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
