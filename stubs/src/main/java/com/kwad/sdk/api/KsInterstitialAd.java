// Stand-in for the Kuaishou ad SDK: an interstitial whose show reports exposure, play, end and close.
package com.kwad.sdk.api;

import android.app.Activity;

import stubs.AdStandIns;

public final class KsInterstitialAd {
    private final String unitId;
    private AdInteractionListener listener;

    KsInterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public int getECPM() {
        return AdStandIns.price(unitId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIns.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow();
            listener.onVideoPlayStart();
            if (!AdStandIns.closesEarly(unitId)) {
                listener.onVideoPlayEnd();
            }
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
