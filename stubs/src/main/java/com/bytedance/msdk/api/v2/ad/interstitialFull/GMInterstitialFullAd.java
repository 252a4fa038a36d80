// Stand-in for GroMore: full-screen interstitial; a show reports open, exposure, complete, reward and close.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import stubs.AdStandIns;

public class GMInterstitialFullAd {
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(adUnitId)) {
                callback.onInterstitialFullLoadFail(new AdError(20005, "no ad"));
                return;
            }
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        AdStandIns.post(() -> {
            listener.onAdOpened();
            listener.onInterstitialFullShow();
            if (!AdStandIns.closesEarly(adUnitId)) {
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem());
            }
            listener.onInterstitialFullClosed();
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }

    public void destroy() {
    }
}
