// Stand-in for Pangle: a loaded template ad; render hands back the placeholder as its view and reports exposure.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import stubs.AdStandIns;

public class TTNativeExpressAd {
    /** The interaction type reported with a show or click: open a landing page. */
    private static final int INTERACTION_TYPE = 2;

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        AdStandIns.post(() -> {
            View view = AdStandIns.placeholder(context);
            view.setOnClickListener(v -> listener.onAdClicked(v, INTERACTION_TYPE));
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            AdStandIns.post(() -> listener.onAdShow(view, INTERACTION_TYPE));
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void destroy() {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
