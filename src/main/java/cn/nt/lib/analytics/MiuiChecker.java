package cn.nt.lib.analytics;

import android.text.TextUtils;

public final class MiuiChecker {
    private MiuiChecker() {
    }

    /** True on MIUI, which names its UI version in a system property. */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.name"));
    }
}
