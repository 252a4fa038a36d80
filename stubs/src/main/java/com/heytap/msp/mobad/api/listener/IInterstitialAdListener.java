// Stand-in for the OPPO (HeyTap) ad SDK: interstitial callbacks.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick();

    void onAdClose();
}
