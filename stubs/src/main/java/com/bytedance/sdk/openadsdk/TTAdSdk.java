// Stand-in for Pangle: init calls back success; the privacy and personalisation settings are kept.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import stubs.AdStandIns;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTCustomController customController;
    private static String data;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        updateAdConfig(config);
        AdStandIns.post(callback::success);
    }

    public static void updateAdConfig(TTAdConfig config) {
        if (config.customController != null) {
            customController = config.customController;
        }
        if (config.data != null) {
            data = config.data;
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
