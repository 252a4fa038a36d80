package com.valmevik.ntadsdk.biddingad.tt.express;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

/**
 * 头条全屏模板插屏广告（竞价）：loadScreenAd 只加载并报价，showScreenAd 关闭占位插屏后展示
 */
public class TTBiddingFullScreenExpressAd extends BaseBiddingScreenAd {
    private final String TAG = "头条全屏模板插屏广告:";
    private TTFullScreenVideoAd mTtFullVideoAd;
    private Activity activity;
    private NTInterstitialAdViewNoWeb adContainerParent;
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    private BiddingScreenManagerCallBack screenManagerCallBack;
    private BidingAdConfigsBean adConfigsBean;

    @Override
    public void loadScreenAd(final BaseBiddingScreenAd baseBiddingScreenAd, Activity activity, NTInterstitialAdViewNoWeb adContainerParent, final BidingAdConfigsBean adConfigsBean, ScreenAdImageLoadCallBack screenAdImageLoadCallBack, final BiddingScreenManagerCallBack screenManagerCallBack) {
        this.activity = activity;
        this.adContainerParent = adContainerParent;
        this.adConfigsBean = adConfigsBean;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
        this.screenManagerCallBack = screenManagerCallBack;
        try {
            mTtFullVideoAd = null;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adConfigsBean.getPlacementID())
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(ScreenUtils.px2dp(activity, ScreenUtils.getScreenWidth(activity)), ScreenUtils.px2dp(activity, ScreenUtils.getScreenHeight(activity)))
                    .setAdCount(1)
                    .build();
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG + code + message);
                    screenManagerCallBack.onScreenImageLoadFailed("9300", code, message, adConfigsBean);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    mTtFullVideoAd = ad;
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            LogUtil.e(TAG + "广告展示成功");
                            AdExposureInfo adExposureInfo = new AdExposureInfo();
                            adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                            adExposureInfo.setRealPrice("0.00");
                            adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                            adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                            adExposureInfo.setAdSource("csj");
                            screenManagerCallBack.onScreenImageAdExposure(adExposureInfo, adConfigsBean, TTBiddingFullScreenExpressAd.this.screenAdImageLoadCallBack);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            screenManagerCallBack.onScreenImageClicked("", "", false, false, adConfigsBean, TTBiddingFullScreenExpressAd.this.screenAdImageLoadCallBack);
                        }

                        @Override
                        public void onAdClose() {
                            screenManagerCallBack.onScreenClose(TTBiddingFullScreenExpressAd.this.screenAdImageLoadCallBack);
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    adConfigsBean.setLoadPrice(BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg()));
                    adConfigsBean.setBaseBiddingScreenAd(baseBiddingScreenAd);
                    screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void setCacheParameter(Activity activity, NTInterstitialAdViewNoWeb adContainerParent, ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        this.activity = activity;
        this.adContainerParent = adContainerParent;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
    }

    @Override
    public void showScreenAd() {
        if (mTtFullVideoAd != null) {
            adContainerParent.dismiss();
            mTtFullVideoAd.showFullScreenVideoAd(activity);
        } else {
            LogUtil.e(TAG + "加载失败");
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "加载失败", adConfigsBean);
        }
    }

    @Override
    public void destroy() {
        mTtFullVideoAd = null;
    }
}
