package com.valmevik.ntadsdk.utils;

import android.util.Log;

import java.util.Locale;

/**
 * 日志Log打印便捷 v,e,d,w,i，可通过 setLogUtilSwitch 开关 <BR>
 * 长日志分段打印 longInfo<BR>
 */
public final class ReportLogUtil {

    private static final String TAG = "ntReport";
    private static final String CONNECTOR = ":<--->:";
    private static final String MATCH = "%s->%s->%d";
    /**
     * This flag is public and mutable. Every method except longInfo reads it at call time.
     */
    public static boolean SWITCH = true;

    private ReportLogUtil() {
    }

    public static void setLogUtilSwitch(boolean SWITCH) {
        ReportLogUtil.SWITCH = SWITCH;
    }

    /**
     * Index 4 is the code that called the public log method. Entries 0 and 1 are the VM and
     * Thread.getStackTrace, 2 is buildHeader, and 3 is v/d/i/w/e/longInfo. Calling buildHeader through
     * one more helper would shift this by one. An example header is "com.app.Main->onCreate->42".
     */
    private static String buildHeader() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String header = "UNKNOWN";
        StackTraceElement element = stackTrace[4];
        if (element != null) {
            header = String.format(Locale.getDefault(), MATCH, element.getClassName(), element.getMethodName(), element.getLineNumber());
        }
        return header;
    }

    // verbose
    public static void v() {
        if (SWITCH) {
            Log.v(TAG, buildHeader());
        }

    }

    /**
     * msg must not be null, because msg.toString() is called on it.
     */
    public static void v(Object msg) {
        if (SWITCH) {
            Log.v(TAG, buildHeader() + CONNECTOR + msg.toString());
        }
    }

    public static void d() {
        //debug
        if (SWITCH) {
            Log.d(TAG, buildHeader());
        }

    }

    public static void d(Object msg) {
        if (SWITCH) {
            Log.d(TAG, buildHeader() + CONNECTOR + msg.toString());
        }
    }

    // information
    public static void i() {
        if (SWITCH) {
            Log.i(TAG, buildHeader());

        }

    }

    public static void i(Object msg) {
        if (SWITCH) {
            Log.i(TAG, buildHeader() + CONNECTOR + msg.toString());
        }
    }

    // warn
    public static void w() {
        if (SWITCH) {
            Log.w(TAG, buildHeader());

        }

    }

    public static void w(Object msg) {
        if (SWITCH) {
            Log.w(TAG, buildHeader() + CONNECTOR + msg.toString());
        }
    }

    // error
    public static void e() {
        if (SWITCH) {
            Log.e(TAG, buildHeader());

        }

    }

    public static void e(Object msg) {
        if (SWITCH) {
            Log.e(TAG, buildHeader() + CONNECTOR + msg.toString());

        }

    }

    /**
     * Unlike the other methods, this one logs even when SWITCH is off.
     */
    public static void longInfo(String msg) {
        //按每段 1993 字符分段输出
        final int logLimit = 1993;
        // Splits long text into pieces of 1993 characters, and only the last piece carries the
        // header. For example, 4000 characters are logged as 1993, 1993 and 14.
        while (msg.length() > logLimit) {
            String logContent = msg.substring(0, logLimit);
            msg = msg.substring(logLimit);
            Log.i(TAG, logContent);
        }
        Log.i(TAG, buildHeader() + CONNECTOR + msg.toString());
    }
}
