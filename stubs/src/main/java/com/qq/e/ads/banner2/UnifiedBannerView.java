// Stand-in for Tencent GDT: banner view; it shows the placeholder and reports exposure, and a click closes it.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import stubs.AdStandIns;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private DownloadConfirmListener downloadConfirmListener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(posId)) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            View view = AdStandIns.placeholder(getContext());
            view.setOnClickListener(v -> {
                listener.onADClicked();
                removeView(view);
                listener.onADClosed();
            });
            removeAllViews();
            addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listener.onADReceive();
            AdStandIns.post(listener::onADExposure);
        });
    }

    public int getECPM() {
        return AdStandIns.price(posId);
    }

    public void setRefresh(int seconds) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void destroy() {
        removeAllViews();
    }
}
