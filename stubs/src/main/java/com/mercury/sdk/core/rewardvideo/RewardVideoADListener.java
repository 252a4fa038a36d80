// Stand-in for the Mercury (Bayes) ad SDK: reward video callbacks.
package com.mercury.sdk.core.rewardvideo;

import com.mercury.sdk.util.ADError;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExposure();

    void onADClicked();

    void onVideoComplete();

    void onReward();

    void onADClose();

    void onNoAD(ADError error);
}
