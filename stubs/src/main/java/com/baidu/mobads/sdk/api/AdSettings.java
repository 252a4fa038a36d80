// Stand-in for the Baidu Mobads SDK: its version.
package com.baidu.mobads.sdk.api;

public final class AdSettings {
    private AdSettings() {
    }

    public static String getSDKVersion() {
        return "9.271";
    }
}
