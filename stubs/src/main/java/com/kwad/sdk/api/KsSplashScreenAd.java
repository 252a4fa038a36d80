// Stand-in for the Kuaishou ad SDK: a splash whose view is the AdStandIns placeholder.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubs.AdStandIns;

public final class KsSplashScreenAd {
    private static final long SHOW_MILLIS = 5000;
    private final String unitId;
    private boolean ended;

    KsSplashScreenAd(String unitId) {
        this.unitId = unitId;
    }

    public int getECPM() {
        return AdStandIns.price(unitId);
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = AdStandIns.placeholder(context);
        view.setOnClickListener(v -> end(listener, true));
        AdStandIns.post(() -> {
            listener.onAdShowStart();
            AdStandIns.postDelayed(() -> end(listener, false), SHOW_MILLIS);
        });
        return view;
    }

    private void end(SplashScreenAdInteractionListener listener, boolean clicked) {
        if (ended) {
            return;
        }
        ended = true;
        if (clicked) {
            listener.onAdClicked();
        }
        listener.onAdShowEnd();
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
