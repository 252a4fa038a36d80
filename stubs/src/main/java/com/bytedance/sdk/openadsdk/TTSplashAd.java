// Stand-in for Pangle: a splash whose view is the AdStandIns placeholder; it reports its show and clicks, and times out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stubs.AdStandIns;

public class TTSplashAd {
    /** The interaction type reported with a show or click: open a landing page. */
    private static final int INTERACTION_TYPE = 2;
    private static final long SHOW_MILLIS = 5000;

    private final Context context;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        View view = AdStandIns.placeholder(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_TYPE);
            }
        });
        AdStandIns.post(() -> {
            if (listener != null) {
                listener.onAdShow(view, INTERACTION_TYPE);
            }
            AdStandIns.postDelayed(() -> {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }, SHOW_MILLIS);
        });
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
