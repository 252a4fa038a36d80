// Stand-in for the Advance (Bayes) SDK: an interstitial that fills and shows as AdStandIns sets.
package com.advance;

import android.app.Activity;

import com.advance.model.AdvanceError;

import stubs.AdStandIns;

public final class AdvanceInterstitial {
    private final String posId;
    private AdvanceInterstitialListener listener;

    public AdvanceInterstitial(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(AdvanceInterstitialListener listener) {
        this.listener = listener;
    }

    /** eCPM in fen. */
    public int getEcpm() {
        return AdStandIns.price(posId);
    }

    public void loadStrategy() {
        AdStandIns.post(() -> {
            if (AdStandIns.fills(posId)) {
                listener.onAdReady();
            } else {
                listener.onAdFailed(new AdvanceError("204", "no fill"));
            }
        });
    }

    public void destroy() {
    }

    public void show() {
        AdStandIns.post(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }
}
