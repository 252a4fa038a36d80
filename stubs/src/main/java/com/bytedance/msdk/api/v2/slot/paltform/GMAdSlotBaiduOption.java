// Stand-in for GroMore: Baidu options of an ad request, which change nothing in the stand-in.
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotBaiduOption {
    private GMAdSlotBaiduOption() {
    }

    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
