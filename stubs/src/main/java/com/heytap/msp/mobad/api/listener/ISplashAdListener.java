// Stand-in for the OPPO (HeyTap) ad SDK: splash callbacks.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick();

    void onAdDismissed();
}
