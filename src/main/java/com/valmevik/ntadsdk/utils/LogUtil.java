package com.valmevik.ntadsdk.utils;

import android.util.Log;

/**
 * SDK log, written only while the debug switch from NTAdConfig is on.
 */
public class LogUtil {
    private static final String TAG = "NTADSDK";
    private static boolean logSwitch = false;

    public static void setLogUtilSwitch(boolean isOpen) {
        logSwitch = isOpen;
    }

    public static void e(String msg) {
        if (logSwitch) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (logSwitch) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
