package com.valmevik.ntadsdk.biddingad.tt.feed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.valmevik.ntadsdk.biddingad.tt.nativead.TTBiddingBannerNativeAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingBannerAd;

import java.util.List;

/**
 * 头条信息流自渲染Banner广告（竞价）：与头条自渲染Banner只差请求走信息流接口
 */
public class TTBiddingBannerFeedAd extends TTBiddingBannerNativeAd {

    public TTBiddingBannerFeedAd() {
        TAG = "头条信息流自渲染Banner广告:";
    }

    @Override
    protected void loadAd(Activity activity, AdSlot adSlot, final BaseBiddingBannerAd baseBiddingBannerAd) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                onLoadError(code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                onLoaded(ads == null || ads.isEmpty() ? null : ads.get(0), baseBiddingBannerAd);
            }
        });
    }
}
