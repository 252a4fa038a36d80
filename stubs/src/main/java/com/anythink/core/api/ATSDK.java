// Stand-in for the TopOn (AnyThink) SDK: init and settings; the denied device-info keys are kept, no network.
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    static String[] deniedUploadDeviceInfo = new String[0];

    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void deniedUploadDeviceInfo(String... keys) {
        deniedUploadDeviceInfo = keys;
    }

    public static String getSDKVersionName() {
        return "6.1.65";
    }
}
