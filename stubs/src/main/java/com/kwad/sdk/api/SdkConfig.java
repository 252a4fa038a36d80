// Stand-in for the Kuaishou ad SDK: init settings; the privacy controller and init callback are kept.
package com.kwad.sdk.api;

public final class SdkConfig {
    final KsCustomController customController;
    final KsInitCallback initCallback;

    private SdkConfig(Builder builder) {
        customController = builder.customController;
        initCallback = builder.initCallback;
    }

    public static final class Builder {
        private KsCustomController customController;
        private KsInitCallback initCallback;

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            customController = controller;
            return this;
        }

        public Builder setInitCallback(KsInitCallback callback) {
            initCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
