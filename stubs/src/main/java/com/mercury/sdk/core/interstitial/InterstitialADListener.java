// Stand-in for the Mercury (Bayes) ad SDK: interstitial callbacks.
package com.mercury.sdk.core.interstitial;

import com.mercury.sdk.util.ADError;

public interface InterstitialADListener {
    void onADReceive();

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onNoAD(ADError error);
}
