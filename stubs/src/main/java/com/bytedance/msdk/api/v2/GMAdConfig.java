// Stand-in for GroMore: init configuration; the privacy settings and the device id handed over are kept.
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    final GMPrivacyConfig privacyConfig;
    final String publisherDid;

    private GMAdConfig(Builder builder) {
        privacyConfig = builder.privacyConfig;
        publisherDid = builder.publisherDid;
    }

    public static class Builder {
        private GMPrivacyConfig privacyConfig;
        private String publisherDid;

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setPublisherDid(String publisherDid) {
            this.publisherDid = publisherDid;
            return this;
        }

        public Builder setOpenAdnTest(boolean open) {
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
