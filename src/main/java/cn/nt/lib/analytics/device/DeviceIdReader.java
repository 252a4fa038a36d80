package cn.nt.lib.analytics.device;

import android.content.Context;
import android.text.TextUtils;

import cn.nt.lib.analytics.DeviceInfo;
import cn.nt.lib.analytics.Md5Utils;

/** Reads the device's own id: the hash of its IMEI, which DeviceIdHelper compares with known restricted hashes. */
public final class DeviceIdReader {
    private DeviceIdReader() {
    }

    /** The uppercase MD5 of the IMEI, or "" when the IMEI can't be read. */
    public static String readDeviceId(Context context) {
        String imei = DeviceInfo.getImei(context);
        return TextUtils.isEmpty(imei) ? "" : Md5Utils.md5(imei);
    }
}
