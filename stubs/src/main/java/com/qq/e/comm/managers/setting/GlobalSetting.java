// Stand-in for Tencent GDT: privacy and personalisation settings, kept and not used.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    private static boolean agreeReadDeviceId = true;
    private static Map<String, Boolean> agreeReadPrivacyInfo;
    private static boolean enableCollectAppInstallStatus = true;
    private static int personalizedState;

    private GlobalSetting() {
    }

    public static void setAgreeReadDeviceId(boolean agree) {
        agreeReadDeviceId = agree;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo = info;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
