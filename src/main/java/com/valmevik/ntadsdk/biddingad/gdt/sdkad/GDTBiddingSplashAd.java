/*
 * Wraps the SDK's SplashAD as a bidding splash ad. loadSplashAd stores its arguments, creates the
 * ad with a listener and a millisecond duration from the config, and only fetches it. The listener
 * forwards dismiss, click, tick, exposure and load events to the manager callback, pricing the ad
 * on load. showSplashAd later puts the fetched ad into the container, or reports an exposure error
 * if the container can't show it. setCacheParameter may swap the activity, container and callback
 * between fetch and show.
 */
package com.valmevik.ntadsdk.biddingad.gdt.sdkad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.ad.gdt.utils.DownloadConfirmHelper;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingSplashManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTSkipView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTBiddingSplashAd extends BaseBiddingSplashAd {
    private final String TAG = "广点通sdk开屏广告:";
    private ViewGroup adContainer = null;
    private Activity activity = null;
    private SplashAD mSplashAD;
    private BiddingSplashManagerCallBack splashManagerCallBack = null;
    private SplashAdCallBack splashAdCallBack = null;
    private BidingAdConfigsBean adConfigsBean = null;

    @Override
    public void loadSplashAd(BaseBiddingSplashAd baseBiddingSplashAd, Activity activity, ViewGroup adContainer, BidingAdConfigsBean config, SplashAdCallBack splashAdCallBack, BiddingSplashManagerCallBack splashManagerAdCallBack) {
        this.adContainer = adContainer;
        this.activity = activity;
        this.adConfigsBean = config;
        this.splashAdCallBack = splashAdCallBack;
        this.splashManagerCallBack = splashManagerAdCallBack;
        try {
            mSplashAD = new SplashAD(activity, config.getPlacementID(), new SplashADListener() {
                @Override
                public void onADDismissed() {
                    LogUtil.e(TAG + "onADDismissed");
                    // Uses the callback field, so a replacement from setCacheParameter receives
                    // the dismissal.
                    splashManagerAdCallBack.onAdDismissed(GDTBiddingSplashAd.this.splashAdCallBack);
                }

                @Override
                public void onNoAD(AdError adError) {
                    // These two SDK error codes go to the exposure-error path tagged "9400" with
                    // the current callback. Every other code is a load error tagged "9300".
                    if (adError.getErrorCode() == 4004 || adError.getErrorCode() == 5003) {
                        splashManagerCallBack.onAdExposeError("9400", adError.getErrorCode(), adError.getErrorMsg(), config, GDTBiddingSplashAd.this.splashAdCallBack);
                    } else {
                        splashManagerAdCallBack.onAdError("9300", adError.getErrorCode(), adError.getErrorMsg(), config);
                    }
                    LogUtil.e(TAG + adError.getErrorCode() + "--" + adError.getErrorMsg());
                }

                @Override
                public void onADPresent() {

                }

                @Override
                public void onADClicked() {
                    LogUtil.e(TAG + "onADClicked");
                    splashManagerAdCallBack.onAdClicked("", "", false, false, config, GDTBiddingSplashAd.this.splashAdCallBack);
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    splashManagerAdCallBack.onAdTick(millisUntilFinished, GDTBiddingSplashAd.this.splashAdCallBack);
                }

                @Override
                public void onADExposure() {
                    float price = 0;
                    // Exposure price is eCPM divided by 100 only when positive, e.g. 2000 gives
                    // 20.0. Otherwise it stays 0 with no fallback to configured prices.
                    if (mSplashAD.getECPM() > 0) {
                        price = mSplashAD.getECPM() / 100f;
                    }
                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    adExposureInfo.setAdPlacementId(config.getPlacementID());
                    adExposureInfo.setRealPrice(String.valueOf(price));
                    adExposureInfo.setLimitPrice(config.getPrice_limit());
                    adExposureInfo.setAveragePrice(config.getPrice_avg());
                    adExposureInfo.setAdSource("gdt");
                    // Activity and container are read from fields, so values set by
                    // setCacheParameter are the ones reported.
                    splashManagerCallBack.onSplashAdExposure(GDTBiddingSplashAd.this.activity, GDTBiddingSplashAd.this.adContainer, adExposureInfo, config, GDTBiddingSplashAd.this.splashAdCallBack);
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    float finalPrice;
                    // If eCPM is positive it is used the same way. Otherwise the price is parsed
                    // from the config's limit and average strings. It is stored with this ad on
                    // the config before onAdLoaded.
                    if (mSplashAD.getECPM() > 0) {
                        finalPrice = mSplashAD.getECPM() / 100f;
                    } else {
                        finalPrice = BidingExtKt.parseStringToFloat(config.getPrice_limit(), config.getPrice_avg());
                    }
                    config.setLoadPrice(finalPrice);
                    config.setBaseBiddingSplashAd(baseBiddingSplashAd);
                    splashManagerAdCallBack.onAdLoaded(config);
                }
            }, config.getShow_time() * 1000);
            if (!NTAdManager.getDirectDownload()) {
                mSplashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            // Loads without displaying; display happens only when showSplashAd calls showAd.
            mSplashAD.fetchAdOnly();
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            splashManagerCallBack.onAdError("9300", 93003, e.getMessage(), config);
        }
    }

    /**
     * 展示已加载的广告，容器不可见时回调曝光失败
     */
    @Override
    public void showSplashAd(NTSkipView ntSkipView, int skipTime, SplashParam splashParam) {
        try {
            // The skip view is hidden on both branches, before the visibility check.
            ntSkipView.setVisibility(View.GONE);
            // Showing is refused if the activity is finishing, the container is null or the
            // container isn't VISIBLE. That case is reported as an exposure error with code 9400
            // instead of showing.
            if (activity.isFinishing() || adContainer == null || adContainer.getVisibility() != View.VISIBLE) {
                //广告容器当前页面不可见!
                splashManagerCallBack.onAdExposeError("9300", Integer.parseInt("9400"), "广告容器不可见", adConfigsBean, splashAdCallBack);
            } else {
                LogUtil.e("广点通广告开始展示");
                mSplashAD.showAd(adContainer);
            }
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            splashManagerCallBack.onAdExposeError("9400", 93003, e.getMessage(), adConfigsBean, splashAdCallBack);
        }
    }

    /**
     * The config bean and manager callback from loading are kept. Only the activity, container and
     * splash callback are replaced.
     */
    @Override
    public void setCacheParameter(Activity activity, ViewGroup adContainer, SplashAdCallBack splashAdCallBack) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.splashAdCallBack = splashAdCallBack;
    }

}
