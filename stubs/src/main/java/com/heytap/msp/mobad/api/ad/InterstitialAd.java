// Stand-in for the OPPO (HeyTap) ad SDK: an interstitial; load reports ready, show reports show and close.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import stubs.AdStandIns;

public final class InterstitialAd {
    private final String posId;
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIns.post(() -> {
            if (AdStandIns.fills(posId)) {
                listener.onAdReady();
            } else {
                listener.onAdFailed(204, "no fill");
            }
        });
    }

    public void showAd() {
        AdStandIns.post(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }

    public void destroyAd() {
    }
}
