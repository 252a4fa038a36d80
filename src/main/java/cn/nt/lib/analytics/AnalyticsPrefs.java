/*
 * Wraps one SharedPreferences file, NT_ANALYTICS, as a lazily created process-wide singleton
 * holding analytics settings, device identifiers, cached logs and credentials under fixed keys.
 * Every setter writes through the one shared editor and commits synchronously, so the value is on
 * disk before the setter returns. getInstance reads AppContext.context, which has to be set before
 * the first call. Some keys have only a getter here and are written elsewhere in this package
 * through the editor with literal key strings (the Android ID, ztid and synced OAID, for example),
 * so renaming a key constant silently splits reader from writer.
 */
package cn.nt.lib.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class AnalyticsPrefs {

    private Context context;

    /**
     * Package-visible so helpers in this package can write keys that have no setter here; all
     * writers share this single editor instance.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    private static volatile AnalyticsPrefs instance;
    /**
     * Mode 4 is the platform's multi-process flag; the editor is created once here and reused for
     * every later write instead of calling edit() per write.
     */
    private AnalyticsPrefs(Context context) {
        this.context = context;

        prefs = context.getSharedPreferences("NT_ANALYTICS", 4);
        editor = prefs.edit();
    }

    /**
     * Double-checked locking on the volatile field: the outer check avoids locking on every call,
     * the inner one stops two racing threads from both constructing an instance.
     */
    public static AnalyticsPrefs getInstance() {
        if (instance == null) {
            synchronized (AnalyticsPrefs.class) {
                if (instance == null) {
                    instance = new AnalyticsPrefs(AppContext.context);
                }
            }
        }
        return instance;
    }

    private final String NT_ANALYTICS_APPID = "NT_ANALYTICS_APPID";
    public final String getAppId() {
        return prefs.getString(NT_ANALYTICS_APPID, "");
    }

    private final String NT_ANALYTICS_CHANNEL = "NT_ANALYTICS_CHANNEL";
    /**
     * commit() blocks the calling thread until the file is written, so each setter costs one disk
     * write wherever it is called from.
     */
    public final void setChannel(String channel) {
        editor.putString(NT_ANALYTICS_CHANNEL, channel);
        editor.commit();
    }
    public final String getChannel() {
        return prefs.getString(NT_ANALYTICS_CHANNEL, "");
    }

    private final String NT_ANALYTICS_VIP = "NT_ANALYTICS_VIP";
    public final void setVip(int vip) {
        editor.putInt(NT_ANALYTICS_VIP, vip);
        editor.commit();
    }
    public final int getVip() {
        // Returns 0 when no VIP value has been stored.
        return prefs.getInt(NT_ANALYTICS_VIP, 0);
    }

    private final String NT_ANALYTICS_USER_ID = "NT_ANALYTICS_USER_ID";
    public final void setUserId(String vip) {
        editor.putString(NT_ANALYTICS_USER_ID, vip);
        editor.commit();
    }
    public final String getUserId() {
        return prefs.getString(NT_ANALYTICS_USER_ID, "");
    }

    private final String NT_ANALYTICS_DEVICE_ID = "NT_ANALYTICS_DEVICE_ID";
    public final void setDeviceId(String vip) {
        editor.putString(NT_ANALYTICS_DEVICE_ID, vip);
        editor.commit();
    }
    public final String getDeviceId() {
        return prefs.getString(NT_ANALYTICS_DEVICE_ID, "");
    }


    private final String NT_ANALYTICS_DEVICE_ID_FROM = "NT_ANALYTICS_DEVICE_ID_FROM";
    /**
     * Records which path produced the stored device id: DeviceIdHelper writes "0" for cached, "1"
     * for an accepted device read, and "2" to "6" for its fallbacks.
     */
    public final void setDeviceIdFrom(String vip) {
        editor.putString(NT_ANALYTICS_DEVICE_ID_FROM, vip);
        editor.commit();
    }
    public final String getDeviceIdFrom() {
        return prefs.getString(NT_ANALYTICS_DEVICE_ID_FROM, "");
    }

    private final String NT_ANALYTICS_LOG = "NT_ANALYTICS_LOG";
    /**
     * A non-empty value here makes OaidResultSaver trigger a report after each OAID result it
     * saves.
     */
    public final void setLog(String log) {
        editor.putString(NT_ANALYTICS_LOG, log);
        editor.commit();
    }
    public final String getLog() {
        return prefs.getString(NT_ANALYTICS_LOG, "");
    }

    private final String NT_ANALYTICS_PERMISSION_LOG = "NT_ANALYTICS_PERMISSION_LOG";
    public final void setPermissionLog(String log) {
        editor.putString(NT_ANALYTICS_PERMISSION_LOG, log);
        editor.commit();
    }
    public final String getPermissionLog() {
        return prefs.getString(NT_ANALYTICS_PERMISSION_LOG, "");
    }

    private final String NT_ANALYTICS_SLS_LOG = "NT_ANALYTICS_SLS_LOG";
    public final void setSlsLog(String log) {
        editor.putString(NT_ANALYTICS_SLS_LOG, log);
        editor.commit();
    }
    public final String getSlsLog() {
        return prefs.getString(NT_ANALYTICS_SLS_LOG, "");
    }

    private final String NT_ANALYTICS_ExpirationTime = "NT_ANALYTICS_ExpirationTime";
    /**
     * Returns 0 when nothing is stored; no setter in this class writes this key, nor the three
     * credential keys below.
     */
    public final long getExpirationTime() {
        return prefs.getLong(NT_ANALYTICS_ExpirationTime, 0);
    }

    private final String NT_ANALYTICS_accessKeyId = "NT_ANALYTICS_accessKeyId";
    public final String getAccessKeyId() {
        return prefs.getString(NT_ANALYTICS_accessKeyId, "");
    }

    private final String NT_ANALYTICS_accessKeySecret = "NT_ANALYTICS_accessKeySecret";
    public final String getAccessKeySecret() {
        return prefs.getString(NT_ANALYTICS_accessKeySecret, "");
    }

    private final String NT_ANALYTICS_securityToken = "NT_ANALYTICS_securityToken";
    public final String getSecurityToken() {
        return prefs.getString(NT_ANALYTICS_securityToken, "");
    }

    private final String NT_ANALYTICS_REAL_IMEI = "NT_ANALYTICS_REAL_IMEI";
    public final void setRealImei(String imei) {
        editor.putString(NT_ANALYTICS_REAL_IMEI, imei);
        editor.commit();
    }
    public final String getRealImei() {
        return prefs.getString(NT_ANALYTICS_REAL_IMEI, "");
    }

    private final String NT_ANALYTICS_DEVICE_OAID = "NT_ANALYTICS_DEVICE_OAID";
    public final void setDeviceOaid(String oaid) {
        editor.putString(NT_ANALYTICS_DEVICE_OAID, oaid);
        editor.commit();
    }
    public final String getDeviceOaid() {
        return prefs.getString(NT_ANALYTICS_DEVICE_OAID, "");
    }

    private final String NT_ANALYTICS_DEVICE_SUPPORT_OAID = "NT_ANALYTICS_DEVICE_SUPPORT_OAID";
    public final void setDeviceSupportOaid(int support) {
        editor.putInt(NT_ANALYTICS_DEVICE_SUPPORT_OAID, support);
        editor.commit();
    }
    public final int getDeviceSupportOaid() {
        // -1 means no OAID outcome recorded yet; OaidResultSaver stores 1 for a real OAID and 0
        // for unsupported or blocked, and initOaid's timeout and getCachedOaid both branch on
        // these values.
        return prefs.getInt(NT_ANALYTICS_DEVICE_SUPPORT_OAID, -1);
    }

    private final String NT_ANALYTICS_ANDROID_ID = "NT_ANALYTICS_ANDROID_ID";

    /**
     * Empty until DeviceIdHelper.getAndroidId caches the system value under this key.
     */
    public final String getAndroidId() {
        return prefs.getString(NT_ANALYTICS_ANDROID_ID, "");
    }

    private final String nt_device_ztid = "nt_device_ztid";

    public final String getZtid() {
        // Written by HttpRequestSender the first time a response carries a positive ztid; empty
        // means none received yet.
        return prefs.getString(nt_device_ztid , "");
    }

    private final String privacy_agree = "privacy_agree";

    public final boolean isPrivacyAgreed() {
        // Returns false both when the flag was never stored and when prefs is null.
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(privacy_agree, false);
    }

    private final String sp_key_base_url = "sp_key_base_url";

    public final String getBaseUrl() {
        return prefs.getString(sp_key_base_url , "");
    }

    private final String privacy_android_id = "privacy_android_id";

    public final String getPrivacyAndroidId() {
        return prefs.getString(privacy_android_id, "");
    }

    private final String privacy_has_get_ime = "privacy_has_get_ime";

    /**
     * One-way flag: nothing in this class resets it to false.
     */
    public final void markImeiFetched() {
        editor.putBoolean(privacy_has_get_ime, true);
        editor.commit();
    }
    public final boolean isImeiFetched() {
        return prefs.getBoolean(privacy_has_get_ime, false);
    }
    private final String privacy_imei = "privacy_imei";

    public final void setPrivacyImei(String imei) {
        editor.putString(privacy_imei, imei);
        editor.commit();
    }
    public final String getPrivacyImei() {
        return prefs.getString(privacy_imei, "");
    }

    private final String privacy_serial = "privacy_serial";

    public final String getPrivacySerial() {
        return prefs.getString(privacy_serial, "");
    }

    private final String privacy_has_get_simserialnumber = "privacy_has_get_simserialnumber";

    public final void markSimSerialFetched() {
        editor.putBoolean(privacy_has_get_simserialnumber, true);
        editor.commit();
    }


    private final String privacy_simserialnumber = "privacy_simserialnumber";

    public final void setPrivacySimSerial(String simSerial) {
        editor.putString(privacy_simserialnumber, simSerial);
        editor.commit();
    }

    private final String privacy_wifi_time = "privacy_wifi_time";

    public final void setWifiTime(long wifiTime) {
        editor.putLong(privacy_wifi_time, wifiTime);
        editor.commit();
    }

    public final long getWifiTime() {
        return prefs.getLong(privacy_wifi_time, 0);
    }

    private final String sp_key_oaid_pem_content = "sp_key_oaid_pem_content";

    public final String getOaidPemContent() {
        // Certificate text used by initOaid; while it is empty initOaid skips the SDK entirely and
        // records OAID as unsupported.
        return prefs.getString(sp_key_oaid_pem_content, "");
    }

    private final String NT_ANALYTICS_DEVICE_OAID_CN = "NT_ANALYTICS_DEVICE_OAID_CN";
    public final String getOaidCN() {
        // Polled once a second by initOaid's timer as the second choice after the synced value
        // below.
        return prefs.getString(NT_ANALYTICS_DEVICE_OAID_CN, "");
    }

    private final String NT_ANALYTICS_DEVICE_SYNC_OAID_CN = "NT_ANALYTICS_DEVICE_SYNC_OAID_CN";
    public final String getSyncOaidCN() {
        // Filled by DeviceIdHelper.getSyncOaidCn; initOaid's timer prefers this value over
        // getOaidCN.
        return prefs.getString(NT_ANALYTICS_DEVICE_SYNC_OAID_CN, "");
    }
}
