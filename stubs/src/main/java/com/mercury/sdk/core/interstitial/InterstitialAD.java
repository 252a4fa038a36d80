// Stand-in for the Mercury (Bayes) ad SDK: an interstitial that fills and shows as AdStandIns sets.
package com.mercury.sdk.core.interstitial;

import android.app.Activity;

import com.mercury.sdk.util.ADError;

import stubs.AdStandIns;

public final class InterstitialAD {
    private final String posId;
    private final InterstitialADListener listener;

    public InterstitialAD(Activity activity, String posId, InterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** eCPM in fen. */
    public int getEcpm() {
        return AdStandIns.price(posId);
    }

    public void loadAD() {
        AdStandIns.post(() -> {
            if (AdStandIns.fills(posId)) {
                listener.onADReceive();
            } else {
                listener.onNoAD(new ADError(204, "no fill"));
            }
        });
    }

    public void show() {
        AdStandIns.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void destroy() {
    }
}
