// Stand-in for the Kuaishou ad SDK: an ad request for one position id.
package com.kwad.sdk.api;

public final class KsScene {
    final String unitId;

    private KsScene(long posId) {
        unitId = String.valueOf(posId);
    }

    public static final class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
