// Replacement for the short-drama SDK: settings changed after start (the personal-recommendation switch, kept here).
package com.bytedance.sdk.djx;

public final class DJXUpdate {
    private static boolean personalRec;

    private DJXUpdate() {
    }

    /** Keeps the switch once the SDK has started and reports the result; before that it fails. */
    public static void setPersonalRec(boolean open, IDJXRecSwitchCallback callback) {
        if (!DJXSdk.isStartSuccess()) {
            callback.onResult(false, DJXSdk.ERROR_NOT_STARTED, "DJX SDK not started");
            return;
        }
        personalRec = open;
        callback.onResult(true, 0, "");
    }

    static void init(boolean open) {
        personalRec = open;
    }
}
