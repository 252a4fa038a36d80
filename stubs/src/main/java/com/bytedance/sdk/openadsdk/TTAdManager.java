// Stand-in for Pangle: the ad manager, giving loaders and the SDK version the ad SDK checks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return "5.1.0.2";
    }
}
