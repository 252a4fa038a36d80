// Stand-in for the Baidu Mobads SDK: splash load and display callbacks.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdFailed(String msg);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onLpClosed();
}
