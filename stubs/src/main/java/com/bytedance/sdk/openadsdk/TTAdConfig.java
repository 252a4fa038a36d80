// Stand-in for Pangle: init configuration; the privacy controller and the personalisation data are kept.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final TTCustomController customController;
    final String data;

    private TTAdConfig(Builder builder) {
        customController = builder.customController;
        data = builder.data;
    }

    public static class Builder {
        private TTCustomController customController;
        private String data;

        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int networkType) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            customController = controller;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
