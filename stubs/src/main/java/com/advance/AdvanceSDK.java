// Stand-in for the Advance (Bayes) SDK: init; the privacy controller is kept.
package com.advance;

import android.content.Context;

import com.advance.itf.AdvancePrivacyController;

public final class AdvanceSDK {
    static AdvancePrivacyController privacyController;

    private AdvanceSDK() {
    }

    public static void initSDK(Context context, String appId, boolean debug) {
    }

    public static void setPrivacyController(AdvancePrivacyController controller) {
        privacyController = controller;
    }

    public static String getVersion() {
        return "3.5.5";
    }
}
