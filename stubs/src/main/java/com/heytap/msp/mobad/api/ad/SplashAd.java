// Stand-in for the OPPO (HeyTap) ad SDK: a splash showing the AdStandIns placeholder over the activity.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import stubs.AdStandIns;

public final class SplashAd {
    private static final long SHOW_MILLIS = 5000;
    private final ISplashAdListener listener;
    private View view;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(posId)) {
                listener.onAdFailed(204, "no fill");
                return;
            }
            view = AdStandIns.placeholder(activity);
            view.setOnClickListener(v -> end(true));
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            AdStandIns.postDelayed(() -> end(false), SHOW_MILLIS);
        });
    }

    private void end(boolean clicked) {
        if (view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        if (clicked) {
            listener.onAdClick();
        }
        listener.onAdDismissed();
    }
}
