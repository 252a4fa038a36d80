// Stand-in for GroMore: the banner's load callbacks.
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdLoadCallback {
    void onAdFailedToLoad(AdError error);

    void onAdLoaded();
}
