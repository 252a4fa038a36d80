// Stand-in for the OPPO (HeyTap) ad SDK: init, accepted; no network.
package com.heytap.msp.mobad.api;

import android.content.Context;

public final class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    private MobAdManager() {
    }

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
    }
}
