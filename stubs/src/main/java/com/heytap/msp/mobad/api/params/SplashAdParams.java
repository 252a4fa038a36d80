// Stand-in for the OPPO (HeyTap) ad SDK: splash options, accepted.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public final class SplashAdParams {
    private SplashAdParams() {
    }

    public static final class Builder {
        public Builder setFetchTimeout(long timeoutMillis) {
            return this;
        }

        public Builder setShowPreLoadPage(boolean show) {
            return this;
        }

        public Builder setBottomArea(View bottomArea) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}
