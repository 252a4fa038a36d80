// Stand-in for GroMore: a native request's ad count; its other options change nothing in the stand-in.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotNative {
    private final int adCount;

    private GMAdSlotNative(int adCount) {
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private int adCount = 1;

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(Object options) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(adCount);
        }
    }
}
