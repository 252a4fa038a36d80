// Stand-in for the TopOn (AnyThink) SDK: a splash showing the AdStandIns placeholder.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import stubs.AdStandIns;

public final class ATSplashAd {
    private static final long SHOW_MILLIS = 5000;
    private final String placementId;
    private final ATSplashAdListener listener;
    private ATAdInfo loaded;
    private boolean ended;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchTimeout,
                      String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(placementId)) {
                listener.onNoAdError(new AdError("204", "no fill"));
                return;
            }
            loaded = new ATAdInfo(placementId);
            listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded);
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = new ATAdInfo(placementId);
        loaded = null;
        View view = AdStandIns.placeholder(activity);
        view.setOnClickListener(v -> end(info, true));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AdStandIns.post(() -> listener.onAdShow(info));
        AdStandIns.postDelayed(() -> end(info, false), SHOW_MILLIS);
    }

    private void end(ATAdInfo info, boolean clicked) {
        if (ended) {
            return;
        }
        ended = true;
        if (clicked) {
            listener.onAdClick(info);
        }
        listener.onAdDismiss(info, new ATSplashAdExtraInfo());
    }
}
