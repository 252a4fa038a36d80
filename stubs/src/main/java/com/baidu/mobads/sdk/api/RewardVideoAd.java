// Stand-in for the Baidu Mobads SDK: a reward video that fills, plays and rewards as AdStandIns sets.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import stubs.AdStandIns;

public final class RewardVideoAd {
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private int downloadAppConfirmPolicy;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        downloadAppConfirmPolicy = policy;
    }

    public void setShowDialogOnSkip(boolean show) {
    }

    public void setUseRewardCountdown(boolean use) {
    }

    public void load() {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(adPlaceId)) {
                listener.onAdFailed("no fill");
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** eCPM in fen, as text. */
    public String getECPMLevel() {
        return String.valueOf(AdStandIns.price(adPlaceId));
    }

    public void show() {
        ready = false;
        AdStandIns.post(() -> {
            listener.onAdShow();
            if (AdStandIns.closesEarly(adPlaceId)) {
                listener.onAdClose(0f);
                return;
            }
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verified);

        void onAdLoaded();
    }
}
