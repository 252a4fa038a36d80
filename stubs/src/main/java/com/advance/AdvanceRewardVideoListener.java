// Stand-in for the Advance (Bayes) aggregation SDK: reward video callbacks.
package com.advance;

import com.advance.model.AdvanceError;

public interface AdvanceRewardVideoListener {
    void onSdkSelected(String sdkId);

    void onAdLoaded(AdvanceRewardVideoItem item);

    void onVideoCached();

    void onAdFailed(AdvanceError error);

    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onVideoSkip();

    void onAdReward();

    void onRewardServerInf(RewardServerCallBackInf info);

    void onAdClose();
}
