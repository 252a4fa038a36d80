// Stand-in for GroMore: a native ad's exposure and click callbacks.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
