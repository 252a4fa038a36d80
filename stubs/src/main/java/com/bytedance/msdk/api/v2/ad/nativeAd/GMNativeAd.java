// Stand-in for GroMore: a loaded native image ad; it reports exposure once registered or rendered, and clicks.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

import java.util.Collections;
import java.util.List;

import stubs.AdStandIns;

public class GMNativeAd {
    /** A large image: not one of the video modes 5 and 15. */
    private static final int IMAGE_MODE_LARGE_IMAGE = 3;

    private final Context context;
    private final String adUnitId;
    private GMNativeAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private View expressView;
    private boolean exposed;

    GMNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Placeholder ad";
    }

    public String getIconUrl() {
        return AdStandIns.IMAGE_URL;
    }

    public String getImageUrl() {
        return AdStandIns.IMAGE_URL;
    }

    public List<String> getImageList() {
        return Collections.singletonList(AdStandIns.IMAGE_URL);
    }

    public int getImageWidth() {
        return AdStandIns.IMAGE_WIDTH;
    }

    public int getImageHeight() {
        return AdStandIns.IMAGE_HEIGHT;
    }

    public int getAdImageMode() {
        return IMAGE_MODE_LARGE_IMAGE;
    }

    /** The video of a video ad; an image ad has none. */
    public String getVideoUrl() {
        return null;
    }

    public int getVideoWidth() {
        return 0;
    }

    /** A self-rendered ad, not a template one. */
    public boolean isExpressAd() {
        return false;
    }

    public boolean hasDislike() {
        return false;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             GMViewBinder viewBinder) {
        for (View view : clickViews) {
            view.setOnClickListener(this::click);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(this::click);
        }
        postExposure();
    }

    /** Renders the ad as a template: its view is the placeholder. */
    public void render() {
        AdStandIns.post(() -> {
            expressView = AdStandIns.placeholder(context);
            expressView.setOnClickListener(this::click);
            if (listener instanceof GMNativeExpressAdListener) {
                ((GMNativeExpressAdListener) listener).onRenderSuccess(AdStandIns.IMAGE_WIDTH, AdStandIns.IMAGE_HEIGHT);
            }
        });
        postExposure();
    }

    public View getExpressView() {
        return expressView;
    }

    private void click(View view) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    private void postExposure() {
        AdStandIns.post(() -> {
            if (!exposed && listener != null) {
                exposed = true;
                listener.onAdShow();
            }
        });
    }

    public void resume() {
    }

    public void destroy() {
    }
}
