package com.valmevik.ntadsdk.biddingad.ks.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingSplashManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTSkipView;

/**
 * 快手sdk开屏广告（竞价）：loadSplashAd 只加载并报价，showSplashAd 把开屏视图放进容器。
 * 结束由快手的回调驱动，另有展示开始时起的计时兜底关闭。
 */
public class KSBiddingSplashAd extends BaseBiddingSplashAd {
    private final String TAG = "快手sdk 开屏广告:";
    private KsSplashScreenAd mSplashScreenAd;
    private Activity activity;
    private ViewGroup adContainer;
    private SplashAdCallBack splashAdCallBack;
    private BiddingSplashManagerCallBack splashManagerCallBack;
    private BidingAdConfigsBean adConfigsBean;
    /**
     * 点击、展示结束或跳过后置为 true，兜底计时只在仍为 false 时关闭
     */
    private boolean isNormal = false;
    /**
     * 下载提示框弹出时置为 false，免得 onAdShowEnd 在弹框下面关闭，由弹框自己的关闭回调来关
     */
    private boolean canDismiss = true;

    @Override
    public void loadSplashAd(final BaseBiddingSplashAd baseBiddingSplashAd, Activity activity, ViewGroup adContainer, final BidingAdConfigsBean config, SplashAdCallBack splashAdCallBack, final BiddingSplashManagerCallBack splashManagerCallBack) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.adConfigsBean = config;
        this.splashAdCallBack = splashAdCallBack;
        this.splashManagerCallBack = splashManagerCallBack;
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(config.getPlacementID().trim())).adNum(1).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.e(TAG + msg);
                    splashManagerCallBack.onAdError("9300", code, msg, config);
                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    mSplashScreenAd = ksSplashScreenAd;
                    float price;
                    if (ksSplashScreenAd.getECPM() > 0) {
                        price = ksSplashScreenAd.getECPM() / 100f;
                    } else {
                        price = BidingExtKt.parseStringToFloat(config.getPrice_limit(), config.getPrice_avg());
                    }
                    config.setLoadPrice(price);
                    config.setBaseBiddingSplashAd(baseBiddingSplashAd);
                    splashManagerCallBack.onAdLoaded(config);
                }
            });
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
    public void showSplashAd(NTSkipView ntSkipView, final int skipTime, SplashParam splashParam) {
        try {
            ntSkipView.setVisibility(View.GONE);
            if (activity.isFinishing() || adContainer == null || adContainer.getVisibility() != View.VISIBLE) {
                splashManagerCallBack.onAdExposeError("9300", 9400, "广告容器不可见", adConfigsBean, splashAdCallBack);
                return;
            }
            View view = mSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    isNormal = true;
                    splashManagerCallBack.onAdClicked("", "", false, false, adConfigsBean, splashAdCallBack);
                }

                @Override
                public void onAdShowError(int code, String msg) {
                    LogUtil.e(TAG + msg);
                    splashManagerCallBack.onAdExposeError("9400", code, msg, adConfigsBean, splashAdCallBack);
                }

                @Override
                public void onAdShowEnd() {
                    LogUtil.e("快手广告onAdShowEnd");
                    isNormal = true;
                    if (canDismiss) {
                        splashManagerCallBack.onAdDismissed(splashAdCallBack);
                    }
                }

                @Override
                public void onAdShowStart() {
                    LogUtil.e("快手广告onAdShowStart");
                    float price = 0;
                    if (mSplashScreenAd.getECPM() > 0) {
                        price = mSplashScreenAd.getECPM() / 100f;
                    }
                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    adExposureInfo.setRealPrice(String.valueOf(price));
                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    adExposureInfo.setAdSource("ks");
                    splashManagerCallBack.onSplashAdExposure(activity, adContainer, adExposureInfo, adConfigsBean, splashAdCallBack);
                    adContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isNormal) {
                                splashManagerCallBack.onAdDismissed(splashAdCallBack);
                            }
                        }
                    }, skipTime + 500);
                }

                @Override
                public void onSkippedAd() {
                    isNormal = true;
                    splashManagerCallBack.onAdDismissed(splashAdCallBack);
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    canDismiss = false;
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    splashManagerCallBack.onAdDismissed(splashAdCallBack);
                }

                @Override
                public void onDownloadTipsDialogCancel() {
                    splashManagerCallBack.onAdDismissed(splashAdCallBack);
                }
            });
            adContainer.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContainer.addView(view);
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            splashManagerCallBack.onAdExposeError("9400", 93003, e.getMessage(), adConfigsBean, splashAdCallBack);
        }
    }
}
