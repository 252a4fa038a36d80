package com.valmevik.ntadsdk.biddingad.tt.sdkad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingSplashManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.NTSkipView;

/**
 * 头条SDK开屏广告（竞价）：loadSplashAd 只加载并报价，showSplashAd 把开屏视图放进容器
 */
public class TTBiddingSplashAd extends BaseBiddingSplashAd {
    private final String TAG = "头条SDK开屏广告:";
    private TTSplashAd mTTSplashAd;
    private Activity activity;
    private ViewGroup adContainer;
    private SplashAdCallBack splashAdCallBack;
    private BiddingSplashManagerCallBack splashManagerCallBack;
    private BidingAdConfigsBean adConfigsBean;

    @Override
    public void loadSplashAd(final BaseBiddingSplashAd baseBiddingSplashAd, Activity activity, ViewGroup adContainer, final BidingAdConfigsBean config, SplashAdCallBack splashAdCallBack, final BiddingSplashManagerCallBack splashManagerCallBack) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.adConfigsBean = config;
        this.splashAdCallBack = splashAdCallBack;
        this.splashManagerCallBack = splashManagerCallBack;
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(config.getPlacementID())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity))
                    .build();
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG + message);
                    splashManagerCallBack.onAdError("9300", code, message, config);
                }

                @Override
                public void onTimeout() {
                    LogUtil.e(TAG + "广告超时");
                    splashManagerCallBack.onAdError("9300", 93001, "广告超时", config);
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    if (ad == null) {
                        splashManagerCallBack.onAdError("9300", 93001, "没有广告", config);
                        return;
                    }
                    mTTSplashAd = ad;
                    // 穿山甲不回传价格，按保价、均价出价
                    config.setLoadPrice(BidingExtKt.parseStringToFloat(config.getPrice_limit(), config.getPrice_avg()));
                    config.setBaseBiddingSplashAd(baseBiddingSplashAd);
                    splashManagerCallBack.onAdLoaded(config);
                }
            }, config.getShow_time() * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            splashManagerCallBack.onAdError("9300", 93003, e.getMessage(), config);
        }
    }

    @Override
    public void setCacheParameter(Activity activity, ViewGroup adContainer, SplashAdCallBack splashAdCallBack) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.splashAdCallBack = splashAdCallBack;
    }

    @Override
    public void showSplashAd(NTSkipView ntSkipView, int skipTime, SplashParam splashParam) {
        try {
            ntSkipView.setVisibility(View.GONE);
            if (activity.isFinishing() || adContainer == null || adContainer.getVisibility() != View.VISIBLE) {
                splashManagerCallBack.onAdExposeError("9300", 9400, "广告容器不可见", adConfigsBean, splashAdCallBack);
                return;
            }
            mTTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    splashManagerCallBack.onAdClicked("", "", false, false, adConfigsBean, splashAdCallBack);
                }

                @Override
                public void onAdShow(View view, int type) {
                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    adExposureInfo.setRealPrice("0.00");
                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    adExposureInfo.setAdSource("csj");
                    splashManagerCallBack.onSplashAdExposure(activity, adContainer, adExposureInfo, adConfigsBean, splashAdCallBack);
                }

                @Override
                public void onAdSkip() {
                    splashManagerCallBack.onAdDismissed(splashAdCallBack);
                }

                @Override
                public void onAdTimeOver() {
                    splashManagerCallBack.onAdDismissed(splashAdCallBack);
                }
            });
            View view = mTTSplashAd.getSplashView();
            adContainer.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContainer.addView(view);
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            splashManagerCallBack.onAdExposeError("9400", 93003, e.getMessage(), adConfigsBean, splashAdCallBack);
        }
    }
}
