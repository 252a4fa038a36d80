// Stand-in for the Mercury (Bayes) ad SDK: splash callbacks.
package com.mercury.sdk.core.splash;

import com.mercury.sdk.util.ADError;

public interface SplashADListener {
    void onADPresent();

    void onADExposure();

    void onADTick(long millisUntilFinished);

    void onADClicked();

    void onADDismissed();

    void onNoAD(ADError error);
}
