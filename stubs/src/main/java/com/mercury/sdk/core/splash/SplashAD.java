// Stand-in for the Mercury (Bayes) ad SDK: a splash showing the AdStandIns placeholder.
package com.mercury.sdk.core.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mercury.sdk.util.ADError;

import stubs.AdStandIns;

public final class SplashAD {
    private static final long SHOW_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private ViewGroup container;
    private boolean ended;

    public SplashAD(Activity activity, String posId, View skipView, int fetchTimeout, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setAdContainer(ViewGroup container) {
        this.container = container;
    }

    /** eCPM in fen. */
    public int getEcpm() {
        return AdStandIns.price(posId);
    }

    public void fetchAdOnly() {
        AdStandIns.post(() -> {
            if (AdStandIns.fills(posId)) {
                listener.onADPresent();
            } else {
                listener.onNoAD(new ADError(204, "no fill"));
            }
        });
    }

    public void showAd() {
        View view = AdStandIns.placeholder(activity);
        view.setOnClickListener(v -> end(true));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AdStandIns.post(listener::onADExposure);
        for (long left = SHOW_MILLIS; left > 0; left -= TICK_MILLIS) {
            long remaining = left;
            AdStandIns.postDelayed(() -> {
                if (!ended) {
                    listener.onADTick(remaining);
                }
            }, SHOW_MILLIS - left);
        }
        AdStandIns.postDelayed(() -> end(false), SHOW_MILLIS);
    }

    private void end(boolean clicked) {
        if (ended) {
            return;
        }
        ended = true;
        if (clicked) {
            listener.onADClicked();
        }
        listener.onADDismissed();
    }
}
