// Stand-in for the OPPO (HeyTap) ad SDK: init settings, accepted.
package com.heytap.msp.mobad.api;

public final class InitParams {
    private InitParams() {
    }

    public static final class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
