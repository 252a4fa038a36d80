// Stand-in for the Baidu Mobads SDK: a single-image native ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

import stubs.AdStandIns;

public final class NativeResponse {
    private final String adPlaceId;
    private AdInteractionListener listener;
    private boolean exposed;

    NativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /** eCPM in fen, as text. */
    public String getECPMLevel() {
        return String.valueOf(AdStandIns.price(adPlaceId));
    }

    public String getTitle() {
        return "Placeholder ad";
    }

    public String getDesc() {
        return "Stand-in ad of unit " + adPlaceId;
    }

    public String getImageUrl() {
        return AdStandIns.IMAGE_URL;
    }

    public String getAdLogoUrl() {
        return null;
    }

    public int getMainPicWidth() {
        return AdStandIns.IMAGE_WIDTH;
    }

    public int getMainPicHeight() {
        return AdStandIns.IMAGE_HEIGHT;
    }

    public boolean isAdAvailable(Context context) {
        return true;
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.listener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
    }

    /** Reports exposure once, to the listener registered by then. */
    public void recordImpression(View view) {
        AdStandIns.post(() -> {
            if (listener != null && !exposed) {
                exposed = true;
                listener.onADExposed();
            }
        });
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
