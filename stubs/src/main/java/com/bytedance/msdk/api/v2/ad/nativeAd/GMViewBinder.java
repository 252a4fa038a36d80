// Stand-in for GroMore: the layout ids of a native ad's views; the stand-in draws into none.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    private GMViewBinder() {
    }

    public static class Builder {
        public Builder(int layoutId) {
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder mediaViewIdId(int id) {
            return this;
        }

        public GMViewBinder build() {
            return new GMViewBinder();
        }
    }
}
