/*
 * Saves an OAID outcome, status 1 with the value or 0 with "", and asks AnalyticsCore to report
 * whenever a log string is stored.
 */
package cn.nt.lib.analytics;

import android.text.TextUtils;

public final class OaidResultSaver {
    public static void saveOaidResult(int supportStatus, String oaid) {
        AnalyticsPrefs.getInstance().setDeviceSupportOaid(supportStatus);
        AnalyticsPrefs.getInstance().setDeviceOaid(oaid);
        if (!TextUtils.isEmpty(AnalyticsPrefs.getInstance().getLog())) {
            AnalyticsCore.getInstance().reportEvent(null);
        }
    }
}
