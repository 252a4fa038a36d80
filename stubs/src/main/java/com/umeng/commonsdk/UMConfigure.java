// Stand-in for Umeng common's UMConfigure (com.umeng.commonsdk): the served SDK's classes fail JVM verification here, and its statistics service can't be had; this keeps the set-up.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sLogEnabled;
    private static volatile boolean sInitialized;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static boolean isDebugLog() {
        return sLogEnabled;
    }

    /** Before the user's consent: only remembers the key and channel. */
    public static void preInit(Context context, String appKey, String channel) {
        log("preInit " + appKey + " " + channel);
    }

    /** After the user's consent: statistics start. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sInitialized = true;
        log("init " + appKey + " " + channel + " device type " + deviceType);
    }

    public static boolean isInit() {
        return sInitialized;
    }

    private static void log(String message) {
        if (sLogEnabled) {
            Log.i("UMConfigure", message);
        }
    }
}
