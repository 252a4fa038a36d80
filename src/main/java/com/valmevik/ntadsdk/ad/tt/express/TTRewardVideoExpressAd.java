package com.valmevik.ntadsdk.ad.tt.express;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.valmevik.ntadsdk.ad.tt.sdkad.TTRewardVideoAd;
import com.valmevik.ntadsdk.utils.ScreenUtils;

/**
 * 头条个性化模板自渲染激励视频广告：与自渲染的只差请求时带上模板尺寸（整屏，dp）
 */
public class TTRewardVideoExpressAd extends TTRewardVideoAd {

    public TTRewardVideoExpressAd() {
        TAG = "头条个性化模板自渲染激励视频广告:";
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
