package com.valmevik.ntadsdk.bean;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * The network's own ad object of a feed ad, for the app to render.
 */
public class FeedResultBean {
    private NativeResponse baiduNativeResponse;
    private TTFeedAd ttNativeExpressAd;
    private GMNativeAd gmNativeAd;

    public void setBaiduNativeResponse(NativeResponse baiduNativeResponse) {
        this.baiduNativeResponse = baiduNativeResponse;
    }

    public void setTtNativeExpressAd(TTFeedAd ttNativeExpressAd) {
        this.ttNativeExpressAd = ttNativeExpressAd;
    }

    public void setGmNativeAd(GMNativeAd gmNativeAd) {
        this.gmNativeAd = gmNativeAd;
    }
}
