// Stand-in for the OPPO (HeyTap) ad SDK: template ads whose view is the AdStandIns placeholder.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;

import stubs.AdStandIns;

public final class NativeTempletAd {
    private final Context context;
    private final String posId;
    private final INativeTempletAdListener listener;

    public NativeTempletAd(Context context, String posId, Object adSize, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIns.post(() -> {
            if (AdStandIns.fills(posId)) {
                listener.onAdSuccess(Collections.singletonList(new TempletView()));
            } else {
                listener.onAdFailed(new NativeAdError(204, "no fill"));
            }
        });
    }

    public void destroyAd() {
    }

    private final class TempletView implements INativeTempletAdView {
        private final View view = AdStandIns.placeholder(context);

        TempletView() {
            view.setOnClickListener(v -> listener.onAdClick(this));
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void render() {
            AdStandIns.post(() -> {
                listener.onRenderSuccess(this);
                listener.onAdShow(this);
            });
        }
    }
}
