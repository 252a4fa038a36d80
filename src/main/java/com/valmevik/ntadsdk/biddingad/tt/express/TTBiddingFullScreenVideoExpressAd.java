package com.valmevik.ntadsdk.biddingad.tt.express;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.valmevik.ntadsdk.biddingad.tt.sdkad.TTBiddingFullScreenVideoAd;
import com.valmevik.ntadsdk.utils.ScreenUtils;

/**
 * 头条个性化模板自渲染全屏视频广告（竞价）：与自渲染的只差请求时带上模板尺寸（整屏，dp）
 */
public class TTBiddingFullScreenVideoExpressAd extends TTBiddingFullScreenVideoAd {

    public TTBiddingFullScreenVideoExpressAd() {
        TAG = "头条个性化模板自渲染全屏视频广告:";
    }

    @Override
    protected AdSlot adSlot(Activity activity, String codeId) {
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(ScreenUtils.px2dp(activity, ScreenUtils.getScreenWidth(activity)), ScreenUtils.px2dp(activity, ScreenUtils.getScreenHeight(activity)))
                .setAdCount(1)
                .build();
    }
}
