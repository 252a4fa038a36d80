package com.valmevik.ntadsdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.valmevik.ntadsdk.itr.ScreenAdCallBack;
import com.valmevik.ntadsdk.utils.TopActivityUtil;

import java.util.List;

/**
 * 说明：SDK 入口
 * Keeps the Application for the whole SDK and hands the configuration on to NTAdManager.
 */
public class NTAdSDK {
    private static NTAdSDK instance;
    private static Context appContext;
    /** Ad test mode: errors of the ad sources are shown on screen. */
    public static boolean isAdTest;
    /** The interstitial placement's callback, set by the screen managers and read by the interstitial views. */
    public static ScreenAdCallBack screenAdCallBack;
    /** 全局开关: when on, the bidding filters keep ads that are over their daily show limits. */
    private boolean allAdSwitch;

    public static NTAdSDK getInstance() {
        synchronized (NTAdSDK.class) {
            if (instance == null) {
                instance = new NTAdSDK();
            }
            return instance;
        }
    }

    public static void init(Context context, NTAdConfig ntAdConfig, InitCallback initCallback) {
        Context application = context.getApplicationContext();
        // Registered once per application: the top activity, and the hot-launch splash on a return from the background.
        if (application != appContext) {
            TopActivityUtil.register((Application) application);
            NTAdManager.registerActivityLifecycle((Application) application);
        }
        appContext = application;
        isAdTest = ntAdConfig.isAdTest();
        NTAdManager.init(ntAdConfig, initCallback);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public boolean getAllAdSwitch() {
        return allAdSwitch;
    }

    /**
     * The name of the process this code runs in, or null when the system does not list it.
     */
    public static String getCurProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public interface InitCallback {
        void onSuccess();

        void onFail(int code, String msg);
    }
}
