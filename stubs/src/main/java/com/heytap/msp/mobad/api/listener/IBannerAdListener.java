// Stand-in for the OPPO (HeyTap) ad SDK: banner callbacks.
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick();

    void onAdClose();
}
