// Stand-in for Tencent GDT: splash ad; a show puts the placeholder in the container until its timer ends or a click.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import stubs.AdStandIns;

public class SplashAD {
    private static final long SHOW_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private DownloadConfirmListener downloadConfirmListener;
    private View shown;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        fetch(null);
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetch(container);
    }

    private void fetch(ViewGroup container) {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(posId)) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
            if (container != null) {
                show(container);
            }
        });
    }

    public void showAd(ViewGroup container) {
        AdStandIns.post(() -> show(container));
    }

    private void show(ViewGroup container) {
        View view = AdStandIns.placeholder(activity);
        view.setOnClickListener(v -> {
            if (shown == view) {
                listener.onADClicked();
                dismiss(container);
            }
        });
        shown = view;
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onADPresent();
        listener.onADExposure();
        tick(container, view, SHOW_MILLIS);
    }

    private void tick(ViewGroup container, View view, long left) {
        if (shown != view) {
            return;
        }
        if (left <= 0) {
            dismiss(container);
            return;
        }
        listener.onADTick(left);
        AdStandIns.postDelayed(() -> tick(container, view, left - TICK_MILLIS), TICK_MILLIS);
    }

    private void dismiss(ViewGroup container) {
        container.removeView(shown);
        shown = null;
        listener.onADDismissed();
    }

    public int getECPM() {
        return AdStandIns.price(posId);
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }
}
