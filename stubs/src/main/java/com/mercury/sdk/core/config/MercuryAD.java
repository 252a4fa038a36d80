// Stand-in for the Mercury (Bayes) ad SDK: its material preload setting, accepted.
package com.mercury.sdk.core.config;

public final class MercuryAD {
    private MercuryAD() {
    }

    public static void needPreLoadMaterial(boolean preload) {
    }
}
