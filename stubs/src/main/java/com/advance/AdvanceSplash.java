// Stand-in for the Advance (Bayes) SDK: a splash showing the AdStandIns placeholder.
package com.advance;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.advance.model.AdvanceError;

import stubs.AdStandIns;

public final class AdvanceSplash {
    private static final long SHOW_MILLIS = 5000;
    private final Activity activity;
    private final String posId;
    private final ViewGroup container;
    private AdvanceSplashListener listener;
    private boolean ended;

    public AdvanceSplash(Activity activity, String posId, ViewGroup container, View skipView) {
        this.activity = activity;
        this.posId = posId;
        this.container = container;
    }

    public void setAdListener(AdvanceSplashListener listener) {
        this.listener = listener;
    }

    public String getAdvanceId() {
        return posId;
    }

    /** eCPM in fen. */
    public int getEcpm() {
        return AdStandIns.price(posId);
    }

    public void loadOnly() {
        AdStandIns.post(() -> {
            if (AdStandIns.fills(posId)) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(new AdvanceError("204", "no fill"));
            }
        });
    }

    public void show() {
        View view = AdStandIns.placeholder(activity);
        view.setOnClickListener(v -> end(true));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AdStandIns.post(listener::onAdShow);
        AdStandIns.postDelayed(() -> end(false), SHOW_MILLIS);
    }

    private void end(boolean clicked) {
        if (ended) {
            return;
        }
        ended = true;
        if (clicked) {
            listener.onAdClicked();
        } else {
            listener.onAdTimeOver();
        }
        listener.jumpToMain();
    }
}
