package com.valmevik.ntadsdk.biddingad.tt.msdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingSplashManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;
import com.valmevik.ntadsdk.view.NTSkipView;

/**
 * 穿山甲聚合MSDK开屏广告（竞价）：loadSplashAd 只加载并报价，showSplashAd 展示到容器里
 */
public class TTGMBiddingSplashAd extends BaseBiddingSplashAd {
    private final String TAG = "头条聚合开屏广告:";
    private GMSplashAd mTTSplashAd;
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
            mTTSplashAd = new GMSplashAd(activity, config.getPlacementID());
            mTTSplashAd.setAdSplashListener(new GMSplashAdListener() {
                @Override
                public void onAdClicked() {
                    splashManagerCallBack.onAdClicked("", "", false, false, config, TTGMBiddingSplashAd.this.splashAdCallBack);
                }

                @Override
                public void onAdShow() {
                    GMAdEcpmInfo ecpmInfo = mTTSplashAd.getShowEcpm();
                    String ecpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(ecpmInfo);
                    String adnName = TTGMEcpmUtil.INSTANCE.getAdnName(ecpmInfo);
                    String slotId = TTGMEcpmUtil.INSTANCE.getSlotId(ecpmInfo);
                    AdExposureInfo exposureInfo = new AdExposureInfo();
                    exposureInfo.setAdPlacementId(TextUtils.isEmpty(slotId) ? config.getPlacementID() : slotId);
                    exposureInfo.setSlotId(slotId);
                    exposureInfo.setRealPrice(ecpm);
                    exposureInfo.setAdSource(adnName);
                    exposureInfo.setLimitPrice(config.getPrice_limit());
                    exposureInfo.setAveragePrice(config.getPrice_avg());
                    config.setAdSourceId(slotId);
                    config.setAdSourceNameTwo(adnName);
                    splashManagerCallBack.onSplashAdExposure(TTGMBiddingSplashAd.this.activity, TTGMBiddingSplashAd.this.adContainer, exposureInfo, config, TTGMBiddingSplashAd.this.splashAdCallBack);
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    LogUtil.e(TAG + adError.message);
                    splashManagerCallBack.onAdExposeError("9400", adError.code, adError.message, config, TTGMBiddingSplashAd.this.splashAdCallBack);
                }

                @Override
                public void onAdSkip() {
                    splashManagerCallBack.onAdDismissed(TTGMBiddingSplashAd.this.splashAdCallBack);
                }

                @Override
                public void onAdDismiss() {
                    splashManagerCallBack.onAdDismissed(TTGMBiddingSplashAd.this.splashAdCallBack);
                }
            });
            GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                    .setImageAdSize(adContainer.getWidth(), adContainer.getHeight())
                    .setSplashPreLoad(true)
                    .setMuted(false)
                    .setVolume(1.f)
                    .setTimeOut(config.getShow_time() * 1000)
                    .setSplashButtonType(1)
                    .setDownloadType(1)
                    .setSplashShakeButton(true)
                    .build();
            mTTSplashAd.loadAd(adSlot, null, new GMSplashAdLoadCallback() {
                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    LogUtil.e(TAG + adError.message);
                    splashManagerCallBack.onAdError("9300", adError.code, adError.message, config);
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    config.setLoadPrice(TTGMEcpmUtil.INSTANCE.getGMEcpmFloat(mTTSplashAd.getShowEcpm(), config));
                    config.setBaseBiddingSplashAd(baseBiddingSplashAd);
                    splashManagerCallBack.onAdLoaded(config);
                }

                @Override
                public void onAdLoadTimeout() {
                    LogUtil.e(TAG + "广告超时");
                    splashManagerCallBack.onAdError("9300", 93001, "广告超时", config);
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
    public void showSplashAd(NTSkipView ntSkipView, int skipTime, SplashParam splashParam) {
        try {
            ntSkipView.setVisibility(View.GONE);
            if (activity.isFinishing() || adContainer == null || adContainer.getVisibility() != View.VISIBLE) {
                splashManagerCallBack.onAdExposeError("9300", 9400, "广告容器不可见", adConfigsBean, splashAdCallBack);
            } else {
                mTTSplashAd.showAd(adContainer);
            }
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            splashManagerCallBack.onAdExposeError("9400", 93003, e.getMessage(), adConfigsBean, splashAdCallBack);
        }
    }
}
