package com.valmevik.ntadsdk.biddingad.gdt.sdkad;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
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

/**
 * 广点通全屏视频插屏广告（竞价）：loadScreenAd 只加载并报价，showScreenAd 全屏展示
 */
public class GDTBiddingFullScreenAd2 extends BaseBiddingScreenAd {
    private final String TAG = "广点通全屏视频sdk插屏2.0广告:";
    private UnifiedInterstitialAD unifiedInterstitialAD;
    private Activity activity;
    private NTInterstitialAdViewNoWeb adContainerParent;
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    private BiddingScreenManagerCallBack screenManagerCallBack;
    private BidingAdConfigsBean adConfigsBean;

    @Override
    public void loadScreenAd(final BaseBiddingScreenAd biddingScreenAd, Activity activity, NTInterstitialAdViewNoWeb adContainerParent, final BidingAdConfigsBean adConfigsBean, ScreenAdImageLoadCallBack screenAdImageLoadCallBack, final BiddingScreenManagerCallBack screenManagerCallBack) {
        this.activity = activity;
        this.adContainerParent = adContainerParent;
        this.adConfigsBean = adConfigsBean;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
        this.screenManagerCallBack = screenManagerCallBack;
        try {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adConfigsBean.getPlacementID(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    float price;
                    if (unifiedInterstitialAD != null && unifiedInterstitialAD.getECPM() > 0) {
                        price = unifiedInterstitialAD.getECPM() / 100f;
                    } else {
                        price = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg());
                    }
                    adConfigsBean.setLoadPrice(price);
                    adConfigsBean.setBaseBiddingScreenAd(biddingScreenAd);
                    screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtil.e(TAG + adError.getErrorMsg());
                    screenManagerCallBack.onScreenImageLoadFailed("9300", adError.getErrorCode(), adError.getErrorMsg(), adConfigsBean);
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    float price = 0;
                    if (unifiedInterstitialAD != null && unifiedInterstitialAD.getECPM() > 0) {
                        price = unifiedInterstitialAD.getECPM() / 100f;
                    }
                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    adExposureInfo.setRealPrice(String.valueOf(price));
                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    adExposureInfo.setAdSource("gdt");
                    screenManagerCallBack.onScreenImageAdExposure(adExposureInfo, adConfigsBean, GDTBiddingFullScreenAd2.this.screenAdImageLoadCallBack);
                }

                @Override
                public void onADClicked() {
                    screenManagerCallBack.onScreenImageClicked("", "", false, false, adConfigsBean, GDTBiddingFullScreenAd2.this.screenAdImageLoadCallBack);
                    unifiedInterstitialAD.close();
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    screenManagerCallBack.onScreenClose(GDTBiddingFullScreenAd2.this.screenAdImageLoadCallBack);
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }
            });
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setDetailPageMuted(false)
                    .setAutoPlayMuted(true).build();
            unifiedInterstitialAD.setVideoOption(videoOption);
            if (!NTAdManager.getDirectDownload()) {
                unifiedInterstitialAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            unifiedInterstitialAD.loadFullScreenAD();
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
        if (unifiedInterstitialAD == null || !unifiedInterstitialAD.isValid() || activity == null) {
            LogUtil.e(TAG + "广点通插屏全屏视频未准备好");
            screenManagerCallBack.onScreenExposeFailed("9400", 93003, "广点通插屏全屏视频未准备好", adConfigsBean);
            return;
        }
        adContainerParent.dismiss();
        unifiedInterstitialAD.showFullScreenAD(activity);
    }

    @Override
    public void destroy() {
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }
}
