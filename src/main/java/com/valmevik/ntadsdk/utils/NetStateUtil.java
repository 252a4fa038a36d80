package com.valmevik.ntadsdk.utils;

import com.valmevik.ntadsdk.NTAdSDK;

public class NetStateUtil {

    /** Whether the device has a connected network. */
    public static boolean isNetConnetced() {
        return DeviceUtil.getNetworkType(NTAdSDK.getAppContext()) != 0;
    }
}
