/*
 * Gathers device, OS and app details for analytics events and builds the signed headers for
 * requests. createEvent combines stored preferences, DeviceIdHelper ids and the helpers here into
 * a ReportEvent, and leaves out the ids until privacy consent is given. HarmonyOS is recognised by
 * reflection on a Huawei class, and its version is read from a system property. getHeaders signs
 * each request with an MD5 token over the app id, the stored app key and the timestamp it sends.
 */
package cn.nt.lib.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.security.MessageDigest;

import okhttp3.Headers;

public final class DeviceInfo {

    /**
     * The timeStamp header and the token come from one timestamp string, so within a request they
     * always match.
     */
    public static Headers getHeaders() {
        Headers.Builder builder = new Headers.Builder();
        builder.add("appid", AnalyticsPrefs.getInstance().getAppId());
        String timeStamp = String.valueOf(TimeUtils2.getTimestamp());
        builder.add("timeStamp", timeStamp);
        builder.add("token", buildToken(timeStamp));
        return builder.build();
    }

    /**
     * The token is the MD5 of the app id, the app key stored under NT_ANALYTICS_APPKEY (empty if
     * unset) and the timestamp, joined without separators.
     */
    private static String buildToken(String timeStamp) {
        String md5 = "";
        StringBuilder tokenBuilder = new StringBuilder();
        tokenBuilder.append(AnalyticsPrefs.getInstance().getAppId());
        tokenBuilder.append(AnalyticsPrefs.getInstance().prefs.getString("NT_ANALYTICS_APPKEY",""));
        tokenBuilder.append(timeStamp);
        md5 = md5(tokenBuilder.toString());
        return md5;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters long; returns null for null input or
     * when hashing fails.
     */
    private static String md5(String string) {
        byte[] hash;
        if (string == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes("UTF-8"));
            hash = digest.digest();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        StringBuffer hex = new StringBuffer("");
        for (int i = 0; i < hash.length; i++) {
            // Signed bytes are moved into 0..255 and values below 16 get a leading zero: byte -1
            // becomes 255, written "ff", and byte 10 is written "0a".
            int b = hash[i];
            if (b < 0) {
                b += 256;
            }

            if (b < 16) {
                hex.append("0");
            }

            hex.append(Integer.toHexString(b));
        }
        return hex.toString();
    }

    /**
     * Builds an event with the given behavior and epoch-second times. Before privacy consent only
     * behavior, the times and sdk_version are set. reportEvent stores such events, and its
     * backfill adds the ids once an app id is known.
     */
    public static ReportEvent createEvent(String behavior, long timeBefore, long timeHappen) {
        ReportEvent event = new ReportEvent();
        event.behavior = behavior;
        event.time_before = String.valueOf(timeBefore);
        event.time_happen = String.valueOf(timeHappen);
        event.sdk_version = "169";

        if (!AnalyticsPrefs.getInstance().isPrivacyAgreed()) {
            AnalyticsLog.logDebug("未同意隐私，预处理数据");
            return event;
        }

        event.appid = AnalyticsPrefs.getInstance().getAppId();
        event.system = getSystemType();
        String imei = DeviceIdHelper.getDeviceId();
        event.imei = TextUtils.isEmpty(imei) ? "" : imei;
        event.idFrom = AnalyticsPrefs.getInstance().getDeviceIdFrom();
        // imei and idfa carry the same device id, or an empty string when none is known.
        event.idfa = TextUtils.isEmpty(imei) ? "" : imei;
        event.channel = AnalyticsPrefs.getInstance().getChannel();
        String model = getDeviceModel();
        event.device = TextUtils.isEmpty(model) ? "" : model;
        event.app_version = getAppVersion();
        event.system_version = getSystemVersion();
        String userId = AnalyticsPrefs.getInstance().getUserId();
        event.uid = TextUtils.isEmpty(userId) ? "" : userId;
        //真实imei加密
        if (TextUtils.isEmpty(DeviceIdHelper.getRealImei())) {
            event.imei_o = "";
        } else {
            event.imei_o = Md5Utils.md5(DeviceIdHelper.getRealImei());
        }
        //androidId加密
        if (TextUtils.isEmpty(DeviceIdHelper.getAndroidId())) {
            event.android_id = "";
        } else {
            event.android_id = Md5Utils.md5(DeviceIdHelper.getAndroidId());
        }
        //oaid明文
        event.oaid = DeviceIdHelper.getCachedOaid();
        //oaid加密
        if (TextUtils.isEmpty(DeviceIdHelper.getCachedOaid())) {
            event.oaid_md5 = "";
        } else {
            event.oaid_md5 = Md5Utils.md5(DeviceIdHelper.getCachedOaid());
        }
        event.ua = getUserAgent();
        event.is_vip = AnalyticsPrefs.getInstance().getVip();
        event.tag = 1;
        event.ztid = AnalyticsPrefs.getInstance().getZtid();
        event.aaid = DeviceIdHelper.getAaid();
        event.ipv6 = DeviceIdHelper.getIpv6Address();
        event.local_oaid = DeviceIdHelper.getOaidCn();
        //设备id对比
        String cachedOaid = DeviceIdHelper.getCachedOaid();
        String oaidCn = DeviceIdHelper.getOaidCn();
        // Compares the cached OAID with the local one. Equal values, both empty included, give
        // SOURCE_IMEI; only the local one present gives SOURCE_ANDROID_ID; only the cached one
        // present gives SOURCE_UA; both present but different gives SOURCE_CACHED.
        if (cachedOaid.equals(oaidCn)) {
            event.local_equality = DeviceIdHelper.SOURCE_IMEI;
        }else if (TextUtils.isEmpty(cachedOaid) && !TextUtils.isEmpty(oaidCn)) {
            event.local_equality = DeviceIdHelper.SOURCE_ANDROID_ID;
        } else if (!TextUtils.isEmpty(cachedOaid) && TextUtils.isEmpty(oaidCn)) {
            event.local_equality = DeviceIdHelper.SOURCE_UA;
        } else if (!TextUtils.isEmpty(cachedOaid) && !TextUtils.isEmpty(oaidCn)) {
            event.local_equality = DeviceIdHelper.SOURCE_CACHED;
        }else if (!TextUtils.isEmpty(cachedOaid) && !TextUtils.isEmpty(oaidCn)) {
            event.local_equality = DeviceIdHelper.SOURCE_CACHED;
        }

        String syncOaidCn = DeviceIdHelper.getSyncOaidCn();
        event.local_sync_oaid = syncOaidCn;
        // local_sync_equality uses the same classification, this time against the sync OAID.
        if (cachedOaid.equals(syncOaidCn)) {
            event.local_sync_equality = DeviceIdHelper.SOURCE_IMEI;
        }else if (TextUtils.isEmpty(cachedOaid) && !TextUtils.isEmpty(syncOaidCn)) {
            event.local_sync_equality = DeviceIdHelper.SOURCE_ANDROID_ID;
        } else if (!TextUtils.isEmpty(cachedOaid) && TextUtils.isEmpty(syncOaidCn)) {
            event.local_sync_equality = DeviceIdHelper.SOURCE_UA;
        } else if (!TextUtils.isEmpty(cachedOaid) && !TextUtils.isEmpty(syncOaidCn)) {
            event.local_sync_equality = DeviceIdHelper.SOURCE_CACHED;
        }
        return event;
    }

    /**
     * The dash is always present, so the result is never empty.
     */
    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return manufacturer + "-" + model;
    }

    /**
     * Returns the versionName of this app's package, or "" when the lookup fails, including when
     * AppContext.context is not set.
     */
    public static String getAppVersion() {
        PackageInfo info;
        try {
            PackageManager manager = AppContext.context.getPackageManager();
            info = manager.getPackageInfo(AppContext.context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * On HarmonyOS returns the platform version property, or "" when it is unset; elsewhere
     * returns the Android release string.
     */
    public static String getSystemVersion() {
        if (isHarmonyOs()) {
            return getSystemProperty("hw_sc.build.platform.version", "");
        }
        return Build.VERSION.RELEASE;
    }

    public static String getSystemType() {
        if (isHarmonyOs()) return "harmony";
        return "android";
    }

    /**
     * Returns the IMEI stored in preferences when there is one. Otherwise asks TelephonyManager
     * and stores the answer, even an empty one, so an empty result is looked up again on the next
     * call. Any exception returns "" without storing anything.
     */
    public static String getImei(Context context) {
        try {
            if (!TextUtils.isEmpty(AnalyticsPrefs.getInstance().getRealImei())) {
                return AnalyticsPrefs.getInstance().getRealImei();
            }

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imeiString = "";
            if (telephonyManager != null) {
                // Below API 26 the older getDeviceId call is used. From API 26, getImei is tried
                // only when READ_PHONE_STATE is granted; otherwise the result stays empty.
                if (Build.VERSION.SDK_INT < 26) {
                    imeiString = telephonyManager.getDeviceId();
                } else {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        imeiString = telephonyManager.getImei();
                    }
                }
            } else {
                imeiString = "";
            }
            AnalyticsPrefs.getInstance().setRealImei(imeiString);
            return imeiString;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Reads the http.agent system property and saves it under NT_ANALYTICS_DEVICE_UA on every
     * call; an exception returns "".
     */
    public static String getUserAgent() {
        try {
            String userAgent = System.getProperty("http.agent");
            AnalyticsPrefs analyticsPrefs = AnalyticsPrefs.getInstance();
            analyticsPrefs.editor.putString("NT_ANALYTICS_DEVICE_UA", userAgent);
            analyticsPrefs.editor.commit();
            return userAgent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //================================================================================
    // private method
    //================================================================================

    private static boolean isHarmonyOs() {
        // Calls the static getOsBrand of a Huawei class by reflection; where that class is
        // missing, or on any error, the result is false.
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Reads an Android system property through reflection on SystemProperties.get; returns
     * defaultValue when the property is empty or the reflection fails.
     */
    static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            value = (String) method.invoke(clz, propName);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }
}
