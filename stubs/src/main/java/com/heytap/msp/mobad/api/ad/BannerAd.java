// Stand-in for the OPPO (HeyTap) ad SDK: a banner showing the AdStandIns placeholder.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

import stubs.AdStandIns;

public final class BannerAd {
    private final String posId;
    private final FrameLayout adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        adView = new FrameLayout(activity);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(posId)) {
                listener.onAdFailed(204, "no fill");
                return;
            }
            View view = AdStandIns.placeholder(adView.getContext());
            view.setOnClickListener(v -> {
                listener.onAdClick();
                listener.onAdClose();
            });
            adView.removeAllViews();
            adView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdReady();
            listener.onAdShow();
        });
    }

    public void destroyAd() {
        adView.removeAllViews();
    }
}
