// Stand-in for Android_CN_OAID's DeviceIdentifier (com.github.gzuliyujiang.oaid): this host has no OAID service, so the OAID is "" (not supported), as the callers handle.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    public static void register(Application application) {
    }

    public static String getOAID(Context context) {
        return "";
    }
}
