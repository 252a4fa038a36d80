// Stand-in for the Baidu Mobads SDK: a splash showing the AdStandIns placeholder.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import stubs.AdStandIns;

public final class SplashAd {
    private static final long SHOW_MILLIS = 5000;
    private final Context context;
    private final String adPlaceId;
    private final RequestParameters parameters;
    private final SplashInteractionListener listener;
    private boolean ended;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters,
                    SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void load() {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(adPlaceId)) {
                listener.onAdFailed("no fill");
                return;
            }
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    /** eCPM in fen, as text. */
    public String getECPMLevel() {
        return String.valueOf(AdStandIns.price(adPlaceId));
    }

    public void show(ViewGroup container) {
        View view = AdStandIns.placeholder(context);
        view.setOnClickListener(v -> end(true));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AdStandIns.post(listener::onAdPresent);
        AdStandIns.postDelayed(() -> end(false), SHOW_MILLIS);
    }

    private void end(boolean clicked) {
        if (ended) {
            return;
        }
        ended = true;
        if (clicked) {
            listener.onAdClick();
        }
        listener.onAdDismissed();
    }
}
