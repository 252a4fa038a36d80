// Stand-in for the Kuaishou ad SDK: a single-image native ad.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.AdStandIns;

public final class KsNativeAd {
    private static final int MATERIAL_TYPE_SINGLE_IMAGE = 2;
    private final String unitId;

    KsNativeAd(String unitId) {
        this.unitId = unitId;
    }

    public int getECPM() {
        return AdStandIns.price(unitId);
    }

    public String getAppName() {
        return "Placeholder ad";
    }

    public String getActionDescription() {
        return getAppName();
    }

    public String getAdDescription() {
        return "Stand-in ad of unit " + unitId;
    }

    public String getAppIconUrl() {
        return null;
    }

    public int getMaterialType() {
        return MATERIAL_TYPE_SINGLE_IMAGE;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage());
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return AdStandIns.placeholder(context);
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                                           AdInteractionListener listener) {
        register(clickViews, listener);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews,
                                           AdInteractionListener listener) {
        register(clickViews.keySet(), listener);
    }

    private void register(Collection<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        AdStandIns.post(() -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }
}
