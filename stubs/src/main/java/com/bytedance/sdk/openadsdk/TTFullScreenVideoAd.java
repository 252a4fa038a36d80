// Stand-in for Pangle: a full-screen video that plays as AdStandIns sets.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.AdStandIns;

public class TTFullScreenVideoAd {
    private final String unitId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String unitId) {
        this.unitId = unitId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdStandIns.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow();
            if (!AdStandIns.closesEarly(unitId)) {
                listener.onVideoComplete();
            }
            listener.onAdClose();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
