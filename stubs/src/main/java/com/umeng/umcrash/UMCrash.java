// Stand-in for Umeng APM's UMCrash (com.umeng.umcrash): the served SDK needs Umeng common (see UMConfigure) and native code, and its report service can't be had; custom logs go to the log.
package com.umeng.umcrash;

import android.util.Log;

public final class UMCrash {

    private UMCrash() {
    }

    public static void generateCustomLog(Throwable t, String type) {
        Log.e("UMCrash", "custom log " + type, t);
    }

    public static void generateCustomLog(String content, String type) {
        Log.e("UMCrash", "custom log " + type + ": " + content);
    }
}
