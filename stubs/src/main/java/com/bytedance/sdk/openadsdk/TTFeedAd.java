// Stand-in for Pangle: a loaded self-rendered image ad; it reports exposure once registered, and clicks.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import stubs.AdStandIns;

public class TTFeedAd implements TTNativeAd {
    /** A large image: not one of the video modes. */
    private static final int IMAGE_MODE_LARGE_IMAGE = 3;

    private final TTImage image = new TTImage(AdStandIns.IMAGE_WIDTH, AdStandIns.IMAGE_HEIGHT, AdStandIns.IMAGE_URL);
    private boolean exposed;

    TTFeedAd() {
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Placeholder ad";
    }

    public TTImage getIcon() {
        return image;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(image);
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE_IMAGE;
    }

    /** The video view of a video ad; an image ad has none. */
    public View getAdView() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        AdStandIns.post(() -> {
            if (!exposed) {
                exposed = true;
                listener.onAdShow(this);
            }
        });
    }

    public void setVideoAdListener(VideoAdListener listener) {
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
