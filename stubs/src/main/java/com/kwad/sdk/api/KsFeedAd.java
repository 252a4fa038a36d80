// Stand-in for the Kuaishou ad SDK: a template feed ad whose view is the AdStandIns placeholder.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubs.AdStandIns;

public final class KsFeedAd {
    private final String unitId;
    private AdInteractionListener listener;

    KsFeedAd(String unitId) {
        this.unitId = unitId;
    }

    public int getECPM() {
        return AdStandIns.price(unitId);
    }

    public void setVideoSoundEnable(boolean enable) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder; exposure follows on the main looper, a click on it reports the click. */
    public View getFeedView(Context context) {
        View view = AdStandIns.placeholder(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        AdStandIns.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
