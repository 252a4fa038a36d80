package com.valmevik.ntadsdk.biddingad.ks.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingBannerAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingBannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.List;

/**
 * 快手模板渲染Banner广告（竞价）：loadBannerAd 只加载并报价，showBannerAd 把模板视图交给管理类展示
 */
public class KSBiddingBannerExpressAd extends BaseBiddingBannerAd {
    private final String TAG = "快手模板渲染Banner广告:";
    private KsFeedAd ksFeedAd;
    private Activity activity;
    private BidingAdConfigsBean adConfigsBean;
    private BannerAdCallBack bannerAdCallBack;
    private BiddingBannerManagerAdCallBack bannerManagerAdCallBack;

    @Override
    public void loadBannerAd(final BaseBiddingBannerAd baseBiddingBannerAd, Activity activity, BannerParam param, ViewGroup container, final BidingAdConfigsBean adConfigsBean, BannerAdCallBack bannerAdCallBack, final BiddingBannerManagerAdCallBack bannerManagerAdCallBack) {
        this.activity = activity;
        this.adConfigsBean = adConfigsBean;
        this.bannerAdCallBack = bannerAdCallBack;
        this.bannerManagerAdCallBack = bannerManagerAdCallBack;
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfigsBean.getPlacementID().trim())).adNum(1).build();
            KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.e(TAG + msg);
                    bannerManagerAdCallBack.onBannerAdError("9300", code, msg, adConfigsBean);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    if (list == null || list.size() == 0) {
                        LogUtil.e(TAG + "广告数据为空");
                        bannerManagerAdCallBack.onBannerAdError("9300", 93001, "广告数据为空", adConfigsBean);
                        return;
                    }
                    ksFeedAd = list.get(0);
                    float price;
                    if (ksFeedAd.getECPM() > 0) {
                        price = ksFeedAd.getECPM() / 100f;
                    } else {
                        price = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg());
                    }
                    adConfigsBean.setLoadPrice(price);
                    adConfigsBean.setBaseBiddingBannerAd(baseBiddingBannerAd);
                    bannerManagerAdCallBack.onBannerAdLoaded(adConfigsBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            bannerManagerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showBannerAd() {
        ksFeedAd.setVideoSoundEnable(false);
        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                bannerManagerAdCallBack.onBannerAdClicked("", "", false, false, adConfigsBean, bannerAdCallBack);
            }

            @Override
            public void onAdShow() {
                LogUtil.e(TAG + "广告展示成功");
                float price = 0;
                if (ksFeedAd.getECPM() > 0) {
                    price = ksFeedAd.getECPM() / 100f;
                }
                AdExposureInfo adExposureInfo = new AdExposureInfo();
                adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                adExposureInfo.setRealPrice(String.valueOf(price));
                adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                adExposureInfo.setAdSource("ks");
                bannerManagerAdCallBack.onBannerAdExposure(adExposureInfo, adConfigsBean, bannerAdCallBack);
            }

            @Override
            public void onDislikeClicked() {
                bannerManagerAdCallBack.onBannerAdClose(bannerAdCallBack);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
        View expressView = ksFeedAd.getFeedView(activity);
        bannerManagerAdCallBack.onBannerAdShow(expressView, bannerAdCallBack);
    }

    @Override
    public void adResume() {

    }

    @Override
    public void adDestroy() {

    }
}
