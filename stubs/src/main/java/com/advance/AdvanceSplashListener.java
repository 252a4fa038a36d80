// Stand-in for the Advance (Bayes) aggregation SDK: splash callbacks.
package com.advance;

import com.advance.model.AdvanceError;

public interface AdvanceSplashListener {
    void onSdkSelected(String sdkId);

    void onAdLoaded();

    void onAdFailed(AdvanceError error);

    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdTimeOver();

    void jumpToMain();
}
