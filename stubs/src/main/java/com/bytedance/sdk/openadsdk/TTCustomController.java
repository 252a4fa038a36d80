// Stand-in for Pangle: the privacy controller the app passes at init, kept and not asked.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean alist();

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUseAndroidId();
}
