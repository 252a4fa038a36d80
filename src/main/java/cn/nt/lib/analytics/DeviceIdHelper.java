/*
 * Resolves one device identifier for analytics and caches it, along with the Android ID, OAID,
 * AAID, real IMEI and IPv6 address, in AnalyticsPrefs. getDeviceId uses the stored id or
 * DeviceIdReader, treats two fixed values as unusable, then falls through cached OAID, Android ID
 * and a model-based string; resolveFallbackId and shortenLongId record the chosen source code.
 * initOaid drives the OAID SDK and a ten second main-thread poll, both ending in OaidResultSaver,
 * whose stored result getCachedOaid reads back later. Most methods swallow exceptions and return
 * an empty string.
 */
package cn.nt.lib.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import cn.nt.lib.analytics.device.DeviceIdReader;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public final class DeviceIdHelper {
    /**
     * Source codes passed to setDeviceIdFrom; the fallback paths below write the further literal
     * codes "2" to "6".
     */
    public static String SOURCE_CACHED = "0";
    public static String SOURCE_IMEI = "1";
    public static String SOURCE_ANDROID_ID = "2";
    public static String SOURCE_UA = "3";
    /**
     * A resolved id equal to this value is not used and the OAID-based fallbacks are taken
     * instead.
     */
    private static String BLOCKED_IMEI_HASH = "A7119F38410F2F8F7C9BD17202F09804";
    private static String RESTRICTED_IMEI_HASH = "DF5E08AD807B6EEAB453E507B651DC8E";
    /**
     * Set by the SDK callback and never reset in this class, so after the first callback in a
     * process the timeout in initOaid never records unsupported.
     */
    private static boolean oaidCallbackReceived = false;

    /**
     * The system is queried only while the cached value is empty; its result is cached by writing
     * the Android ID key directly through the shared editor.
     */
    public static String getAndroidId() {
        try {
            if (!TextUtils.isEmpty(AnalyticsPrefs.getInstance().getAndroidId())) {
                return AnalyticsPrefs.getInstance().getAndroidId();
            } else {
                String androidId = Settings.Secure.getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
                AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
                prefs.editor.putString("NT_ANALYTICS_ANDROID_ID", androidId);
                prefs.editor.commit();
                return androidId;
            }
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static String getDeviceId() {
        try {
            String deviceId = AnalyticsPrefs.getInstance().getDeviceId();
            // A stored id wins and is marked source 0; only with nothing stored is the device read
            // through DeviceIdReader.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceIdReader.readDeviceId(AppContext.context);
            } else {
                AnalyticsPrefs.getInstance().setDeviceIdFrom(SOURCE_CACHED);
            }
            if (TextUtils.isEmpty(deviceId)) {
                // Last resort gives a value such as "unknown-<model>-<millis>", which is then
                // accepted like a device read.
                deviceId = String.format("unknown-%s-%s", DeviceInfo.getDeviceModel(), System.currentTimeMillis());
            }
            if (TextUtils.isEmpty(deviceId)) {
                return null;
            } else {
                // An id equal to BLOCKED_IMEI_HASH skips storing and goes straight to the fallback
                // chain below.
                boolean useOaid = deviceId.equals(BLOCKED_IMEI_HASH);
                if (!useOaid) {
                    // MIUI 限制读取 IMEI 时得到的是固定值，此时改用其他标识
                    if (MiuiChecker.isMiui() && "1".equals(SystemProperties.get("ro.miui.restrict_imei"))) {
                        // Only when the restrict_imei system property is "1" and the id equals
                        // RESTRICTED_IMEI_HASH: source "6" is recorded and the same fallback chain
                        // is taken.
                        String imeiHash = deviceId;
                        if (imeiHash.equals(RESTRICTED_IMEI_HASH)) {
                            AnalyticsPrefs.getInstance().setDeviceIdFrom("6");
                            useOaid = true;
                        }
                    }

                    if (!useOaid) {
                        // Accepted ids, including a cached one, are stored with source 1 here,
                        // overwriting the source 0 written above.
                        AnalyticsPrefs.getInstance().setDeviceIdFrom(SOURCE_IMEI);
                        AnalyticsPrefs.getInstance().setDeviceId(deviceId);
                        return resolveFallbackId(deviceId);
                    }
                }
                // Fallback order is cached OAID, then Android ID, then "ua_" plus system version
                // and model; a "ua_" id makes resolveFallbackId retry both, so when both are empty
                // the result is "" with source 4.
                deviceId = getCachedOaid();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = getAndroidId();
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = "ua_" + DeviceInfo.getSystemVersion() + DeviceInfo.getDeviceModel();
                    }
                }
                return resolveFallbackId(deviceId);
            }
        } catch (Exception e){
            return "";
        }
    }
    /**
     * Only ids containing "ua_" are replaced: cached OAID gives source 2, Android ID source 3,
     * neither stores "" with source 4; the result is then shortened and persisted. Other ids
     * return unchanged and unstored.
     */
    public static String resolveFallbackId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId) && deviceId.contains("ua_")) {
            deviceId = getCachedOaid();
            if (!TextUtils.isEmpty(deviceId)) {
                AnalyticsPrefs.getInstance().setDeviceIdFrom("2");
            } else {
                deviceId = getAndroidId();
                if (!TextUtils.isEmpty(deviceId)) {
                    AnalyticsPrefs.getInstance().setDeviceIdFrom("3");
                } else {
                    AnalyticsPrefs.getInstance().setDeviceIdFrom("4");
                    deviceId = "";
                }
            }
            deviceId = shortenLongId(deviceId);
            AnalyticsPrefs.getInstance().setDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * Ids over 64 characters containing neither "android_id" nor "oaid_" become their MD5 with
     * source 5; e.g. a 70-character id is hashed, while a 70-character "oaid_..." id is kept as
     * is.
     */
    private static String shortenLongId(String startString) {
        if (!TextUtils.isEmpty(startString) && !startString.contains("android_id") && !startString.contains("oaid_") && startString.length() > 64) {
            AnalyticsPrefs.getInstance().setDeviceIdFrom("5");
            return Md5Utils.md5(startString);
        }
        return startString;
    }

    /**
     * Runs only with stored certificate text and AppContext.oaidInitAllowed; otherwise it saves
     * (0, "") at once. Results arrive asynchronously through the listener or the timer, so callers
     * read them later through getCachedOaid, and completionCallback fires only for a real OAID
     * from the SDK callback.
     */
    public static void initOaid(CompletionCallback completionCallback) {
        if (!TextUtils.isEmpty(AnalyticsPrefs.getInstance().getOaidPemContent()) && AppContext.oaidInitAllowed) {
            OaidHelper oaidHelper;
            Context context;
            try {
                oaidHelper = new OaidHelper(new OaidHelper.OaidListener() {
                    @Override
                    public final void onAaidResult(String aaid) {
                        AnalyticsLog.logDebug("aaid : " + aaid);
                        AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
                        // Stored under the key getAaid reads.
                        prefs.editor.putString("NT_ANALYTICS_DEVICE_AAID", aaid);
                        prefs.editor.commit();
                    }

                    @Override
                    public final void onOaidResult(String oaid) {
                        AnalyticsLog.logError("oaid回调" + oaid, null);
                        // Set before the value is checked, so even an all-zero result stops the
                        // timeout from saving unsupported again.
                        oaidCallbackReceived = true;
                        // Either all-zero form or an empty value is saved as unsupported and
                        // completionCallback is not called.
                        if (oaid.equals("00000000-0000-0000-0000-000000000000") || oaid.equals("00000000000000000000000000000000") || TextUtils.isEmpty(oaid)) {
                            OaidResultSaver.saveOaidResult(0, "");
                            AnalyticsLog.logError("设备不支持获取oaid", null);
                            return;
                        }
                        OaidResultSaver.saveOaidResult(1, oaid);
                        AnalyticsLog.logError("获取oaid成功", null);
                        completionCallback.onComplete();
                    }
                });

                AnalyticsLog.logError("调用oaidHelper.getDeviceIds()", null);
                context = AppContext.context;
            } catch (Exception e) {
                AnalyticsLog.logDebug("oaid初始化异常:" + e.getMessage());
                return;
            }

            try {
                // Certificate setup runs only when the helper is not ready: with the debug flag
                // off the stored text is used, with it on the bundled asset certificate is read. A
                // failed init is only logged, and InitSdk still runs.
                if (!oaidHelper.certReady) {
                    AnalyticsLog.logError("正在通过证书获取oaid..." + AnalyticsPrefs.getInstance().getOaidPemContent(), null);
                    if (!TextUtils.isEmpty(AnalyticsPrefs.getInstance().getOaidPemContent()) && !AnalyticsLog.getDebugFlag()) {
                        oaidHelper.certReady = MdidSdkHelper.InitCert(context, AnalyticsPrefs.getInstance().getOaidPemContent());
                        Log.w("OaidHelper", "使用线上证书获取oaid");
                    } else {
                        String pemContent = OaidHelper.readAssetCert(context, "com.valmevik.oaid.cert.pem");
                        oaidHelper.certReady = MdidSdkHelper.InitCert(context, pemContent);
                        Log.w("OaidHelper", "使用本地证书获取oaid");
                    }
                    if (!oaidHelper.certReady) {
                        Log.w("OaidHelper", "getDeviceIds: cert init failed");
                    }
                }
                // The SDK's five second timeout is separate from the ten second poll below.
                MdidSdkHelper.setGlobalTimeout(5000);
                int errCode = MdidSdkHelper.InitSdk(context, oaidHelper.debugMode, oaidHelper);
                IdSupplierImpl reflectSupplier = new IdSupplierImpl();
                // Each failure code hands a fresh IdSupplierImpl to oaidHelper.onSupport as if the
                // SDK had answered; the delayed and sync-OK codes rely on the SDK calling back
                // itself, and unknown codes are only logged.
                if (errCode == 1008616) {
                    Log.w("OaidHelper", "cert not init or check not pass");
                    oaidHelper.onSupport(reflectSupplier);
                } else if (errCode == 1008612) {
                    Log.w("OaidHelper", "device not supported");
                    oaidHelper.onSupport(reflectSupplier);
                } else if (errCode == 1008613) {
                    Log.w("OaidHelper", "failed to load config file");
                    oaidHelper.onSupport(reflectSupplier);
                } else if (errCode == 1008611) {
                    Log.w("OaidHelper", "manufacturer not supported");
                    oaidHelper.onSupport(reflectSupplier);
                } else if (errCode == 1008615) {
                    Log.w("OaidHelper", "sdk call error");
                    oaidHelper.onSupport(reflectSupplier);
                } else if (errCode == 1008614) {
                    Log.i("OaidHelper", "result delay (async)");
                } else if (errCode == 1008610) {
                    Log.i("OaidHelper", "result ok (sync)");
                } else {
                    Log.w("OaidHelper", "getDeviceIds: unknown code: " + errCode);
                }
            } catch (Exception e) {
                AnalyticsLog.logDebug(e.getMessage());
            }

            try {
                // 10 秒内轮询其他途径取得的 oaid，超时仍无回调则视为不支持
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        (new CountDownTimer(10000L, 1000L) {
                            @Override
                            public void onFinish() {
                                // After ten seconds with no SDK callback, (0, "") is saved when no
                                // status was ever recorded or the stored OAID is empty; e.g.
                                // status -1 and OAID "" leads to unsupported being saved.
                                if (!oaidCallbackReceived && (AnalyticsPrefs.getInstance().getDeviceSupportOaid() == -1 || AnalyticsPrefs.getInstance().getDeviceOaid().isEmpty())) {
                                    AnalyticsLog.logError("无回调，该设备不支持获取oaid", null);
                                    OaidResultSaver.saveOaidResult(0, "");
                                }
                            }

                            @Override
                            public final void onTick(long millisUntilFinished) {
                                String oaidCN = AnalyticsPrefs.getInstance().getOaidCN();
                                String oaidSyncCN = AnalyticsPrefs.getInstance().getSyncOaidCN();
                                if (!TextUtils.isEmpty(oaidSyncCN)) {
                                    OaidResultSaver.saveOaidResult(1, oaidSyncCN);
                                    this.cancel();
                                } else if (!TextUtils.isEmpty(oaidCN)) {
                                    OaidResultSaver.saveOaidResult(1, oaidCN);
                                    this.cancel();
                                }
                            }
                        }).start();
                    }
                });
            } catch (Exception e) {
                AnalyticsLog.logDebug("oaid初始化异常:" + e.getMessage());
            }
        } else {
            OaidResultSaver.saveOaidResult(0, "");
        }
    }

    /**
     * Reads only stored values and never contacts the SDK. When OAID init is not allowed it clears
     * the stored OAID and sets status 0, but returns the OAID read before clearing.
     */
    public static String getCachedOaid() {
        try {
            String oaid = AnalyticsPrefs.getInstance().getDeviceOaid();
            int supportOaid = AnalyticsPrefs.getInstance().getDeviceSupportOaid();
            String oaidVersion = AnalyticsPrefs.getInstance().prefs.getString("NT_ANALYTICS_APP_VERSION", "");
            String appVersion = getAppVersion();
            try {
                if (!AppContext.oaidInitAllowed) {
                    AnalyticsPrefs.getInstance().setDeviceOaid("");
                    AnalyticsPrefs.getInstance().setDeviceSupportOaid(0);
                    AnalyticsLog.logError("oaidHelper: 禁止初始化oaid", null);
                    return oaid;
                }
                // A stored OAID is returned directly, and a status of 0 only while it was recorded
                // under the current app version; e.g. status 0 with version "A" stored and "A"
                // running returns "", while running "B" first records "B".
                if (!TextUtils.isEmpty(oaid) || (supportOaid == 0 && appVersion.equals(oaidVersion))) {
                    return oaid;
                }
                AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
                prefs.editor.putString("NT_ANALYTICS_APP_VERSION", appVersion);
                prefs.editor.commit();
            } catch (Exception e) {
                AnalyticsLog.logDebug("oaidHelper : " + e.getMessage());
                return "";
            }
            AnalyticsLog.logError("返回oaid", null);
            return oaid;
        } catch (Exception e) {
            AnalyticsLog.logDebug(e.getMessage());
            return "";
        }
    }
    /**
     * DeviceInfo.getImei is called only while the cache is empty, so an empty result is retried on
     * each call; the value returned is always read back from prefs.
     */
    public static String getRealImei() {
        try {
            if (TextUtils.isEmpty(AnalyticsPrefs.getInstance().getRealImei())) {
                String realImei = DeviceInfo.getImei(AppContext.context);
                AnalyticsPrefs.getInstance().setRealImei(realImei);
            }
            return AnalyticsPrefs.getInstance().getRealImei();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * versionName from the package manager, or "" when the lookup throws.
     */
    private static String getAppVersion() {
        try {
            PackageManager manager = AppContext.context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(AppContext.context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getOaidCn() {
        try {
            return AnalyticsPrefs.getInstance().getOaidCN();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * DeviceIdentifier is asked only when nothing is cached and AppContext.cnOaidAllowed is set; a
     * real value is cached under the key initOaid's poll reads, while all-zero or empty results
     * are not cached, so the next call asks again.
     */
    public static String getSyncOaidCn() {
        try {

            String syncOaidCN = AnalyticsPrefs.getInstance().getSyncOaidCN();
            if (TextUtils.isEmpty(syncOaidCN) && AppContext.cnOaidAllowed) {
                String oaid = DeviceIdentifier.getOAID(AppContext.context);
                if (oaid.equals("00000000-0000-0000-0000-000000000000") || oaid.equals("00000000000000000000000000000000") || TextUtils.isEmpty(oaid)) {
                    return syncOaidCN;
                } else {
                    AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
                    prefs.editor.putString("NT_ANALYTICS_DEVICE_SYNC_OAID_CN", oaid);
                    prefs.editor.commit();
                    return oaid;
                }
            }
            return syncOaidCN;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAaid() {
        try {
            return AnalyticsPrefs.getInstance().prefs.getString("NT_ANALYTICS_DEVICE_AAID", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the first address on any interface that is IPv6 and neither link-local nor loopback,
     * caching it; once cached, interfaces are not scanned again, so a later address change is not
     * seen. No match returns "" without caching.
     */
    public static String getIpv6Address() {
        try {
            String ipv6Address = AnalyticsPrefs.getInstance().prefs.getString("NT_ANALYTICS_DEVICE_IPV6", "");
            if (TextUtils.isEmpty(ipv6Address)) {
                Enumeration netfaceEnu = NetworkInterface.getNetworkInterfaces();
                while (netfaceEnu.hasMoreElements()) {
                    NetworkInterface infac = (NetworkInterface) netfaceEnu.nextElement();
                    Enumeration ifaceEnu = infac.getInetAddresses();
                    while (ifaceEnu.hasMoreElements()) {
                        InetAddress addr = (InetAddress) ifaceEnu.nextElement();
                        if (!addr.isLinkLocalAddress() && !addr.isLoopbackAddress() && addr instanceof Inet6Address) {
                            ipv6Address = addr.getHostAddress();
                            AnalyticsLog.logDebug("ipv6:" + ipv6Address);
                            AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
                            prefs.editor.putString("NT_ANALYTICS_DEVICE_IPV6", ipv6Address);
                            prefs.editor.commit();
                            return ipv6Address;
                        }
                    }
                }
                return "";
            }
            return ipv6Address;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
