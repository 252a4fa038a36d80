// Stand-in for Tencent GDT: reward video; a show reports show, exposure, complete, reward and close.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import stubs.AdStandIns;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(posId)) {
                listener.onError(new AdError(5004, "no ad"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAD() {
        shown = true;
        AdStandIns.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            if (!AdStandIns.closesEarly(posId)) {
                listener.onVideoComplete();
                listener.onReward(new HashMap<>());
            }
            listener.onADClose();
        });
    }

    public int getECPM() {
        return AdStandIns.price(posId);
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }
}
