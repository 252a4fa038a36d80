// Stand-in for the Kuaishou ad SDK: native video play options, accepted and not used.
package com.kwad.sdk.api;

public final class KsAdVideoPlayConfig {
    public static final class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
