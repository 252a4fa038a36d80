// Stand-in for the TopOn (AnyThink) SDK: native loads that fill as AdStandIns sets.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;

import stubs.AdStandIns;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(placementId)) {
                listener.onNativeAdLoadFail(new AdError("204", "no fill"));
                return;
            }
            loaded = new NativeAd(placementId);
            listener.onNativeAdLoaded();
        });
    }

    /** The loaded ad, handed out once. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
