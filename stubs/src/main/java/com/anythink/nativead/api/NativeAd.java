// Stand-in for the TopOn (AnyThink) SDK: a self-rendered native ad.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;

import stubs.AdStandIns;

public class NativeAd {
    private final String placementId;
    private ATNativeEventListener listener;

    NativeAd(String placementId) {
        this.placementId = placementId;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial(placementId);
    }

    public ATAdInfo getAdInfo() {
        return new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    public void prepare(ATNativeAdView view, ATNativePrepareExInfo info) {
        ATAdInfo adInfo = getAdInfo();
        for (View clickView : info.clickViews) {
            clickView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(view, adInfo);
                }
            });
        }
        AdStandIns.post(() -> {
            if (listener != null) {
                listener.onAdImpressed(view, adInfo);
            }
        });
    }

    public void onResume() {
    }

    public void destory() {
    }
}
