package com.valmevik.ntadsdk.biddingad.gdt.sdkad;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.ad.gdt.utils.DownloadConfirmHelper;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingBannerAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingBannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;

/**
 * 广点通sdk2.0Banner广告（竞价）：loadBannerAd 只加载并报价，showBannerAd 把横幅交给管理类展示
 */
public class GDTBiddingBannerAd2 extends BaseBiddingBannerAd {
    private final String TAG = "广点通sdk Banner2.0广告:";
    private UnifiedBannerView unifiedBannerView;
    private BannerAdCallBack bannerAdCallBack;
    private BiddingBannerManagerAdCallBack bannerManagerAdCallBack;

    @Override
    public void loadBannerAd(final BaseBiddingBannerAd baseBiddingBannerAd, Activity activity, BannerParam param, ViewGroup container, final BidingAdConfigsBean adConfigsBean, final BannerAdCallBack bannerAdCallBack, final BiddingBannerManagerAdCallBack bannerManagerAdCallBack) {
        this.bannerAdCallBack = bannerAdCallBack;
        this.bannerManagerAdCallBack = bannerManagerAdCallBack;
        try {
            unifiedBannerView = new UnifiedBannerView(activity, adConfigsBean.getPlacementID(), new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    LogUtil.e(TAG + error.getErrorMsg());
                    bannerManagerAdCallBack.onBannerAdError("9300", error.getErrorCode(), error.getErrorMsg(), adConfigsBean);
                }

                @Override
                public void onADReceive() {
                    float price;
                    if (unifiedBannerView.getECPM() > 0) {
                        price = unifiedBannerView.getECPM() / 100f;
                    } else {
                        price = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg());
                    }
                    adConfigsBean.setLoadPrice(price);
                    adConfigsBean.setBaseBiddingBannerAd(baseBiddingBannerAd);
                    bannerManagerAdCallBack.onBannerAdLoaded(adConfigsBean);
                }

                @Override
                public void onADExposure() {
                    float price = 0;
                    if (unifiedBannerView.getECPM() > 0) {
                        price = unifiedBannerView.getECPM() / 100f;
                    }
                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    adExposureInfo.setRealPrice(String.valueOf(price));
                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    adExposureInfo.setAdSource("gdt");
                    bannerManagerAdCallBack.onBannerAdExposure(adExposureInfo, adConfigsBean, bannerAdCallBack);
                }

                @Override
                public void onADClosed() {
                    bannerManagerAdCallBack.onBannerAdClose(bannerAdCallBack);
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClicked() {
                    bannerManagerAdCallBack.onBannerAdClicked("", "", false, false, adConfigsBean, bannerAdCallBack);
                }
            });
            // 广点通只接受 0（不轮播）或 30~120 秒的轮播间隔
            int flushTime = adConfigsBean.getInterval();
            if (flushTime == 0 || (flushTime >= 30 && flushTime <= 120)) {
                unifiedBannerView.setRefresh(flushTime);
            }
            if (!NTAdManager.getDirectDownload()) {
                unifiedBannerView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            unifiedBannerView.loadAD();
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            bannerManagerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showBannerAd() {
        bannerManagerAdCallBack.onBannerAdShow(unifiedBannerView, bannerAdCallBack);
    }

    @Override
    public void adResume() {

    }

    @Override
    public void adDestroy() {
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
        }
    }
}
