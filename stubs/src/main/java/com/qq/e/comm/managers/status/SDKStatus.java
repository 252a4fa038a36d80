// Stand-in for Tencent GDT: the SDK version the ad SDK checks.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    private SDKStatus() {
    }

    public static String getSDKVersion() {
        return "4.530.1400";
    }
}
