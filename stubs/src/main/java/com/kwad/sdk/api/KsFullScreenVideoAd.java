// Stand-in for the Kuaishou ad SDK: a full-screen video that plays as AdStandIns sets.
package com.kwad.sdk.api;

import android.app.Activity;

import stubs.AdStandIns;

public final class KsFullScreenVideoAd {
    private final String unitId;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(String unitId) {
        this.unitId = unitId;
    }

    public int getECPM() {
        return AdStandIns.price(unitId);
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIns.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onVideoPlayStart();
            if (!AdStandIns.closesEarly(unitId)) {
                listener.onVideoPlayEnd();
            }
            listener.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
