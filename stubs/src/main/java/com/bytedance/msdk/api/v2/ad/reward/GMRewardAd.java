// Stand-in for GroMore: reward video; a show reports show, complete, reward and close.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import stubs.AdStandIns;

public class GMRewardAd {
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(adUnitId)) {
                callback.onRewardVideoLoadFail(new AdError(20005, "no ad"));
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        AdStandIns.post(() -> {
            listener.onRewardedAdShow();
            if (!AdStandIns.closesEarly(adUnitId)) {
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem());
            }
            listener.onRewardedAdClosed();
        });
    }

    public void destroy() {
        ready = false;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }
}
