// Stand-in for the MSA device-id SDK (com.bun.miitmdid): no vendor id service on this host, so InitSdk answers "device not supported" (or "cert not init" before a certificate).
package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {

    private static final int DEVICE_NOT_SUPPORTED = 1008612;
    private static final int CERT_NOT_INIT = 1008616;

    private static boolean sCertReady;

    private MdidSdkHelper() {
    }

    /** Takes the app's certificate (PEM text); an empty one fails. */
    public static boolean InitCert(Context context, String cert) {
        sCertReady = !TextUtils.isEmpty(cert);
        return sCertReady;
    }

    public static void setGlobalTimeout(long timeoutMillis) {
    }

    /** The result code; the listener is never called (the caller reports the unsupported device itself). */
    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        return sCertReady ? DEVICE_NOT_SUPPORTED : CERT_NOT_INIT;
    }
}
