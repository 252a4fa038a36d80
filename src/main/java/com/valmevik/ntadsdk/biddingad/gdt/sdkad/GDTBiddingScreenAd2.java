/*
 * Wraps the SDK's unified interstitial ad as a bidding screen ad. loadScreenAd stores the
 * activity, container and image callback, then builds the ad with a listener. It sets video and
 * download-confirmation options and starts the load. The listener turns SDK events into
 * manager-callback calls: on receipt it prices the ad and records it on the config bean, and on
 * exposure, click and close it passes along the stored image callback. setCacheParameter can swap
 * those stored references before showScreenAd, which dismisses the container and shows the ad in
 * the stored activity.
 */
package com.valmevik.ntadsdk.biddingad.gdt.sdkad;

import android.app.Activity;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.ad.gdt.utils.DownloadConfirmHelper;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GDTBiddingScreenAd2 extends BaseBiddingScreenAd {
    private final String TAG = "广点通全屏视频sdk插屏2.0广告:";
    private NTInterstitialAdViewNoWeb adContainerParent;
    private UnifiedInterstitialAD unifiedInterstitialAD;
    private Activity activity;
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;

    @Override
    public void loadScreenAd(BaseBiddingScreenAd biddingScreenAd, Activity activity, NTInterstitialAdViewNoWeb adContainerParent, BidingAdConfigsBean adConfigsBean, ScreenAdImageLoadCallBack screenAdImageLoadCallBack, BiddingScreenManagerCallBack screenManagerCallBack) {
        try {
            this.activity = activity;
            this.adContainerParent = adContainerParent;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            // The listener reads the unifiedInterstitialAD field, so each event sees whatever
            // instance the field holds when it fires.
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adConfigsBean.getPlacementID(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    float price;
                    if (unifiedInterstitialAD != null) {
                        // The load price is the SDK eCPM divided by 100 when positive, e.g. 1500
                        // gives 15.0. Otherwise it is parsed from the config's limit and average
                        // price strings. The bean gets the price and this ad before the success
                        // callback, so the manager can read both.
                        if (unifiedInterstitialAD.getECPM() / 100f > 0) {
                            price = unifiedInterstitialAD.getECPM() / 100f;
                        } else {
                            price = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg());
                        }
                    } else {
                        price = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg());
                    }
                    adConfigsBean.setLoadPrice(price);
                    adConfigsBean.setBaseBiddingScreenAd(biddingScreenAd);
                    screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);
                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtil.e(TAG + adError.getErrorMsg());
                    // The failure carries the fixed code "9300" together with the SDK's own error
                    // code and message.
                    screenManagerCallBack.onScreenImageLoadFailed("9300", adError.getErrorCode(), adError.getErrorMsg(), adConfigsBean);
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    // Unlike loading, exposure falls back to nothing: a non-positive eCPM is
                    // reported as a real price of 0.0, while the limit and average prices are sent
                    // as separate fields.
                    float price = 0;
                    if (unifiedInterstitialAD != null) {
                        if (unifiedInterstitialAD.getECPM() > 0) {
                            price = unifiedInterstitialAD.getECPM() / 100f;
                        }
                    }
                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    adExposureInfo.setRealPrice(String.valueOf(price));
                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    adExposureInfo.setAdSource("gdt");
                    // The outer field is read rather than the load parameter, so a callback
                    // replaced by setCacheParameter receives this event.
                    screenManagerCallBack.onScreenImageAdExposure(adExposureInfo, adConfigsBean, GDTBiddingScreenAd2.this.screenAdImageLoadCallBack);
                }

                @Override
                public void onADClicked() {
                    screenManagerCallBack.onScreenImageClicked("", "", false, false, adConfigsBean, GDTBiddingScreenAd2.this.screenAdImageLoadCallBack);
                    // The interstitial is closed straight after the click is reported.
                    unifiedInterstitialAD.close();
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    screenManagerCallBack.onScreenClose(GDTBiddingScreenAd2.this.screenAdImageLoadCallBack);
                }

                @Override
                public void onRenderFail() {

                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onVideoCached() {

                }
            });
            // This first build() result is discarded. The option is rebuilt from the same builder
            // with muted autoplay, the given autoplay policy and sound on in the detail page.
            VideoOption.Builder videoBuilder = new VideoOption.Builder();
            VideoOption option = videoBuilder.build();
            option = videoBuilder.setAutoPlayMuted(true)
                    //设置自动播放策略
                    .setAutoPlayPolicy(0)
                    //设置视频详情页是否静音
                    .setDetailPageMuted(false)
                    //build()生成 VideoOption 对象
                    .build();
            unifiedInterstitialAD.setVideoOption(option);
            // When direct download is off, the shared confirm listener handles download
            // confirmation.
            if (!NTAdManager.getDirectDownload()) {
                unifiedInterstitialAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            unifiedInterstitialAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    /**
     * Replaces only the references used at show time and by later events, so a preloaded ad can be
     * shown with a different activity, container and callback.
     */
    @Override
    public void setCacheParameter(Activity activity, NTInterstitialAdViewNoWeb adContainerParent, ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        this.activity = activity;
        this.adContainerParent = adContainerParent;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
    }

    @Override
    public void showScreenAd() {
        // Requires a prior loadScreenAd, since both fields are dereferenced without checks. The
        // container is dismissed before the SDK presents the interstitial.
        adContainerParent.dismiss();
        unifiedInterstitialAD.show(activity);
    }

    @Override
    public void destroy() {
        // The null check lets destroy run safely even if loading never created the ad.
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }
}
