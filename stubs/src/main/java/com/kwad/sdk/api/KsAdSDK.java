// Stand-in for the Kuaishou ad SDK: init reports success; loads go through KsLoadManager, with no network.
package com.kwad.sdk.api;

import android.content.Context;

import stubs.AdStandIns;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static boolean personalRecommend = true;

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        if (config.initCallback != null) {
            AdStandIns.post(config.initCallback::onSuccess);
        }
    }

    public static String getSDKVersion() {
        return "3.3.40";
    }

    public static void setPersonalRecommend(boolean open) {
        personalRecommend = open;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
