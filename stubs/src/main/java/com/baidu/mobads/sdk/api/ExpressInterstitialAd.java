// Stand-in for the Baidu Mobads SDK: an interstitial that fills and shows as AdStandIns sets.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import stubs.AdStandIns;

public final class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean dialogFrame;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /** Download-confirm setting: whether downloads ask in a dialog first; kept. */
    public void setDialogFrame(boolean useDialogFrame) {
        dialogFrame = useDialogFrame;
    }

    public void load() {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(adPlaceId)) {
                listener.onNoAd(204, "no fill");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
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
            listener.onADExposed();
            listener.onAdClose();
        });
    }

    public void show(Activity activity) {
        show();
    }

    public void destroy() {
        ready = false;
    }
}
