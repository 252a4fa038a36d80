/*
 * Writes debug and error messages to the Android log under one tag, each prefixed with the calling
 * class, method and line, and drops every message while the shared enabled switch is off. The
 * debug flag is stored separately and does not affect logging here.
 */
package cn.nt.lib.analytics;

import android.util.Log;

import java.util.Locale;

public final class AnalyticsLog {
    public static final String TAG = "NTAnalytics";

    private static boolean debugFlag = false;
    public static boolean getDebugFlag() {
        return debugFlag;
    }

    public static void setDebugFlag(boolean debugFlag) {
        AnalyticsLog.debugFlag = debugFlag;
    }

    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        AnalyticsLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logDebug(String msg) {
        if (enabled) {
            Log.d(TAG, getCallerTag() + ":<--->:" + msg);
        }
    }

    public static void logError(String msg, Throwable t) {
        if (enabled) {
            Log.e(TAG, getCallerTag() + ":<--->:" + msg, t);
        }
    }

    private static String getCallerTag() {

        // Depth 4 skips the stack-walking frames, this method and logDebug or logError, landing on
        // the logger's caller; calling this from any other depth names the wrong frame.
        StackTraceElement s = Thread.currentThread().getStackTrace()[4];

        if (s == null) {
            return "UNKNOWN";
        }
        return String.format(Locale.getDefault(), "%s->%s->%d", s.getClassName(), s.getMethodName(), s.getLineNumber());
    }
}
