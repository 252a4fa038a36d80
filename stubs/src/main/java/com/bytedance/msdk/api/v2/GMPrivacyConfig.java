// Stand-in for GroMore: the privacy settings the app passes at init, kept and not asked.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUseMacAddress();

    public abstract boolean isCanUseLocation();
}
