// Stand-in for the TopOn (AnyThink) SDK: an interstitial that fills and shows as AdStandIns sets.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import stubs.AdStandIns;

public final class ATInterstitial {
    private final String placementId;
    private ATInterstitialExListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(Object listener) {
    }

    public void setAdDownloadListener(Object listener) {
    }

    public void load() {
        AdStandIns.post(() -> {
            if (listener == null) {
                return;
            }
            if (!AdStandIns.fills(placementId)) {
                listener.onInterstitialAdLoadFail(new AdError("204", "no fill"));
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        AdStandIns.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            if (!AdStandIns.closesEarly(placementId)) {
                listener.onInterstitialAdVideoEnd(info);
            }
            listener.onInterstitialAdClose(info);
        });
    }
}
