// Stand-in for the Advance (Bayes) aggregation SDK: interstitial callbacks.
package com.advance;

import com.advance.model.AdvanceError;

public interface AdvanceInterstitialListener {
    void onSdkSelected(String sdkId);

    void onAdReady();

    void onAdFailed(AdvanceError error);

    void onAdShow();

    void onAdClicked();

    void onAdClose();
}
