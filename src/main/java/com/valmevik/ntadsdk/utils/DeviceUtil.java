package com.valmevik.ntadsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.valmevik.ntadsdk.NTAdSDK;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device facts for the ad requests. Identifiers once read are kept in SharePerfenceUtils.
 */
public class DeviceUtil {
    private static final int NET_NONE = 0, NET_WIFI = 1, NET_2G = 2, NET_3G = 3, NET_4G = 4, NET_5G = 5,
            NET_ETHERNET = 6, NET_CELLULAR = 7;
    private static final long NEW_USER_TIME = 24 * 60 * 60 * 1000L;

    public static String getAndroidID(Context context) {
        SharePerfenceUtils prefs = SharePerfenceUtils.getInstance(context);
        if (TextUtils.isEmpty(prefs.getAndroidId())) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            prefs.setAndroidId(androidId == null ? "" : androidId);
        }
        return prefs.getAndroidId();
    }

    /** The OAID; looked up when none is kept yet (all-zero answers are not kept). */
    public static String getOaid(Context context) {
        SharePerfenceUtils prefs = SharePerfenceUtils.getInstance(context);
        if (TextUtils.isEmpty(prefs.getOaid())) {
            String oaid = DeviceIdentifier.getOAID(context);
            if (!TextUtils.isEmpty(oaid) && !oaid.replace("-", "").matches("0+")) {
                prefs.setOaid(oaid);
            }
        }
        return prefs.getOaid();
    }

    /** The IMEI where the system still gives it to apps with the phone permission, else "". */
    public static String getRealIMEI(Context context) {
        SharePerfenceUtils prefs = SharePerfenceUtils.getInstance(context);
        if (TextUtils.isEmpty(prefs.getRealImei()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null
                    : Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? manager.getDeviceId() : manager.getImei();
            prefs.setRealImei(imei == null ? "" : imei);
        }
        return prefs.getRealImei();
    }

    /** The device's ad identifier: the OAID from Android 10 on, the IMEI before. */
    public static String getDeviceId(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getOaid(context) : getRealIMEI(context);
    }

    /** The device token: a random id made once per install. */
    public static String getIDFA(Context context) {
        SharePerfenceUtils prefs = SharePerfenceUtils.getInstance(context);
        if (TextUtils.isEmpty(prefs.getLocalIDFA())) {
            prefs.setLocalIDFA(UUID.randomUUID().toString());
        }
        return prefs.getLocalIDFA();
    }

    /** A user is new for a day after the SDK first asked. */
    public static boolean isNewUser(Context context, long currentTime) {
        SharePerfenceUtils prefs = SharePerfenceUtils.getInstance(context);
        if (prefs.getOldTime() == 0) {
            prefs.setOldTime(currentTime);
        }
        return currentTime - prefs.getOldTime() < NEW_USER_TIME;
    }

    /** Connection type as OpenRTB codes it: 0 unknown, 1 ethernet, 2 wifi, 3 cellular, 4 2G, 5 3G, 6 4G, 7 5G. */
    public static int getNetworkType(Context context) {
        int[] codes = {0, 2, 4, 5, 6, 7, 1, 3};
        return codes[networkClass(context)];
    }

    /** Connection type for the KD request: 0 unknown, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G. */
    public static int getNetworkTypeJC(Context context) {
        int[] codes = {0, 1, 2, 3, 4, 5, 1, 0};
        return codes[networkClass(context)];
    }

    /** Connection type as text: wifi, 2g, 3g, 4g, 5g or unknown. */
    public static String getConnectionTypeParam() {
        String[] names = {"unknown", "wifi", "2g", "3g", "4g", "5g", "wifi", "unknown"};
        return names[networkClass(NTAdSDK.getAppContext())];
    }

    private static int networkClass(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NET_ETHERNET;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NET_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NET_5G;
            default:
                return NET_CELLULAR;
        }
    }

    /** The SIM's operator: 中国移动, 中国联通, 中国电信 or 未知. */
    public static String getSimOperatorInfo(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator != null) {
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return "中国移动";
                case "46001":
                case "46006":
                case "46009":
                    return "中国联通";
                case "46003":
                case "46005":
                case "46011":
                    return "中国电信";
            }
        }
        return "未知";
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The system's HTTP user agent, or "" when it has none. */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** The device's first IPv4 address other than loopback, or "". */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return "";
    }

    public static int getScreenWidthInPX(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static float convertDpToPixel(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
