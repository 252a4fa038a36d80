// Stand-in for the Baidu Mobads SDK: privacy settings, kept.
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    static boolean readDeviceId;
    static boolean location;
    static boolean storage;
    static boolean appList;
    static boolean appUpdate;
    static boolean runningApp;
    static boolean deviceInfo;
    static boolean limitPersonalAds;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceId = allow;
    }

    public static void setPermissionLocation(boolean allow) {
        location = allow;
    }

    public static void setPermissionStorage(boolean allow) {
        storage = allow;
    }

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
    }

    public static void setPermissionAppUpdate(boolean allow) {
        appUpdate = allow;
    }

    public static void setPermissionRunningApp(boolean allow) {
        runningApp = allow;
    }

    public static void setPermissionDeviceInfo(boolean allow) {
        deviceInfo = allow;
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
