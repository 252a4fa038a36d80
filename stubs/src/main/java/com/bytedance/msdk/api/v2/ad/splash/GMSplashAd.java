// Stand-in for GroMore: splash; a show puts the placeholder in the container until its timer ends or a click.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import stubs.AdStandIns;

public class GMSplashAd {
    private static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;
    private View shown;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /** networkRequestInfo: the fallback network's request, which the stand-in needs none of. */
    public void loadAd(GMAdSlotSplash slot, Object networkRequestInfo, GMSplashAdLoadCallback callback) {
        AdStandIns.post(() -> {
            if (AdStandIns.fills(adUnitId)) {
                callback.onSplashAdLoadSuccess();
            } else {
                callback.onSplashAdLoadFail(new AdError(20005, "no ad"));
            }
        });
    }

    public void showAd(ViewGroup container) {
        AdStandIns.post(() -> {
            View view = AdStandIns.placeholder(activity);
            view.setOnClickListener(v -> {
                if (shown == view) {
                    listener.onAdClicked();
                    dismiss(container);
                }
            });
            shown = view;
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onAdShow();
            AdStandIns.postDelayed(() -> {
                if (shown == view) {
                    dismiss(container);
                }
            }, SHOW_MILLIS);
        });
    }

    private void dismiss(ViewGroup container) {
        container.removeView(shown);
        shown = null;
        listener.onAdDismiss();
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }
}
