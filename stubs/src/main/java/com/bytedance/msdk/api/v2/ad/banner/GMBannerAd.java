// Stand-in for GroMore: banner; its view shows the placeholder and reports exposure, and a click closes it.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import stubs.AdStandIns;

public class GMBannerAd {
    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private FrameLayout bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(adUnitId)) {
                callback.onAdFailedToLoad(new AdError(20005, "no ad"));
                return;
            }
            FrameLayout view = new FrameLayout(activity);
            View placeholder = AdStandIns.placeholder(activity);
            placeholder.setOnClickListener(v -> {
                listener.onAdClicked();
                view.removeView(placeholder);
                listener.onAdClosed();
            });
            view.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bannerView = view;
            callback.onAdLoaded();
            AdStandIns.post(() -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }

    public void destroy() {
        bannerView = null;
    }
}
