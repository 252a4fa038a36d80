// Stand-in for the Advance (Bayes) aggregation SDK: the app's privacy answers.
package com.advance.itf;

public abstract class AdvancePrivacyController {
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean canUseOaid();

    public abstract boolean canUseMacAddress();

    public abstract boolean canUseNetworkState();

    public abstract boolean alist();
}
