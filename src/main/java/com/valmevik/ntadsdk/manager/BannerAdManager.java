package com.valmevik.ntadsdk.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.ad.baidu.nativead.BaiduBannerNativeAd;
import com.valmevik.ntadsdk.ad.gdt.nativead2.GDTBannerNativeAd2;
import com.valmevik.ntadsdk.ad.gdt.sdkad.GDTBannerAd2;
import com.valmevik.ntadsdk.ad.kd.KDBannerAd;
import com.valmevik.ntadsdk.ad.ks.express.KSBannerExpressAd;
import com.valmevik.ntadsdk.ad.nt.NTBannerAd;
import com.valmevik.ntadsdk.ad.topon.feed.TopOnBannerNativeAd;
import com.valmevik.ntadsdk.ad.tt.msdk.TTGMBannerAd;
import com.valmevik.ntadsdk.ad.tt.msdk.TTGMBannerFeedAd;
import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.biddingad.manager.AdConfigManager;
import com.valmevik.ntadsdk.biddingad.manager.BiddingBannerManager;
import com.valmevik.ntadsdk.helper.AdFilterHelper;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.AdConfigCallBack;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.BannerAdSuccessTimeCallBack;
import com.valmevik.ntadsdk.itr.BaseBannerAd;
import com.valmevik.ntadsdk.itr.manager.BannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner广告管理类
 * Fetches the placement's config, then bids through BiddingBannerManager when the config bids, else
 * shows the filtered ad through its banner adapter and, after a failure, the next one. The in-house
 * ads (adType 4) of the placement show together as one carousel (NTBannerAd) that turns every
 * reShowTime seconds; the config has no update-after-click setting, so the carousel does not reload
 * after a click.
 */
public class BannerAdManager {
    private static final String TAG = "NTADSDK(Banner)===>";
    private BannerParam bannerParam;
    private BannerAdConfigBean bannerAdConfigBean;
    private BaseBannerAd mBaseBannerAd;
    private String adSource = "";
    private String adSourceTwo = "";
    private String mPreEcpm = "";
    private boolean isShown;
    private boolean clicked;

    public void setBannerParam(BannerParam bannerParam) {
        this.bannerParam = bannerParam;
    }

    public void showBannerAd(final Activity activity, final String bannerPlaceId, final ViewGroup container, final BannerAdCallBack bannerAdCallBack) {
        if (TextUtils.isEmpty(bannerPlaceId)) {
            LogUtil.e(TAG + "未填写Banner广告位ID");
            return;
        }
        if (activity == null) {
            LogUtil.e(TAG + "activity为空");
            return;
        }
        ReportUtils.reportUseSdk(bannerPlaceId);
        AdConfigManager.getBannerAdConfig(bannerPlaceId, bannerAdCallBack, new AdConfigCallBack() {
            @Override
            public void getBannerAdConfigSucceed(BannerAdConfigBean adConfigBean, boolean isBidding, int value) {
                bannerAdConfigBean = adConfigBean;
                if (isBidding) {
                    new BiddingBannerManager().showBannerAd(activity, bannerPlaceId, adConfigBean, bannerParam, container, bannerAdCallBack);
                    return;
                }
                BannerAdConfigBean.AdConfigsBean bean = AdFilterHelper.getBannerFilteredAd(activity, bannerPlaceId, adConfigBean);
                if (bean == null) {
                    LogUtil.e(TAG + "没有可展示的广告");
                    bannerAdCallBack.onBannerAdError("没有可展示的广告");
                    ReportUtils.reportAdFailed("", "", bannerPlaceId, "9200", "9206", "没有可展示的广告", adConfigBean.getRequestId());
                    return;
                }
                showAd(activity, bannerPlaceId, container, bean, bannerAdCallBack, value);
            }
        });
    }

    private void showAd(final Activity activity, final String bannerPlaceId, final ViewGroup container,
                        final BannerAdConfigBean.AdConfigsBean adConfigsBean, final BannerAdCallBack bannerAdCallBack, int value) {
        final String requestId = bannerAdConfigBean.getRequestId();
        mPreEcpm = "";
        adSourceTwo = "";
        if (adConfigsBean.getAdType() == 4) {
            adSource = "自家";
            showNTBannerAd(activity, bannerPlaceId, container, adConfigsBean, bannerAdCallBack);
            return;
        }
        boolean ready;
        switch (adConfigsBean.getAdType()) {
            case 13://广点通自渲染2.0
                adSource = "广点通";
                ready = NTAdManager.getGDTIsReady();
                mBaseBannerAd = ready ? new GDTBannerNativeAd2() : null;
                break;
            case 16://广点通Banner2.0
                adSource = "广点通";
                ready = NTAdManager.getGDTIsReady();
                mBaseBannerAd = ready ? new GDTBannerAd2() : null;
                break;
            case 14://百度自渲染
                adSource = "百度";
                ready = NTAdManager.getBaiduIsReady();
                mBaseBannerAd = ready ? new BaiduBannerNativeAd() : null;
                break;
            case 156://快手模板
                adSource = "快手";
                ready = NTAdManager.getKsIsReady();
                mBaseBannerAd = ready ? new KSBannerExpressAd() : null;
                break;
            case 209://头条聚合MSDK Banner
                adSource = "头条聚合MSDK";
                ready = NTAdManager.getTTMSDKIsReady();
                mBaseBannerAd = ready ? new TTGMBannerAd() : null;
                break;
            case 236://头条聚合MSDK信息流
                adSource = "头条聚合MSDK";
                ready = NTAdManager.getTTMSDKIsReady();
                mBaseBannerAd = ready ? new TTGMBannerFeedAd() : null;
                break;
            case 259://TopOn自渲染
                adSource = "TopOn";
                ready = NTAdManager.getTopOnIsReady();
                mBaseBannerAd = ready ? new TopOnBannerNativeAd() : null;
                break;
            case 263://KD
                adSource = "KD";
                ready = true;
                mBaseBannerAd = new KDBannerAd();
                break;
            default:
                LogUtil.e(TAG + "广告sdk暂不支持该Banner广告类型");
                ReportUtils.reportAdFailed(adSource, adConfigsBean.getAdID(), String.valueOf(adConfigsBean.getAdType()), "9100", "91001",
                        "广告sdk暂不支持该Banner广告类型-" + adConfigsBean.getAdType(), requestId);
                reload(activity, bannerPlaceId, container, adConfigsBean, bannerAdCallBack);
                return;
        }
        if (!ready) {
            LogUtil.e(TAG + adSource + "SDK未初始化");
            ReportUtils.reportAdFailed(adSource, adConfigsBean.getAdID(), String.valueOf(adConfigsBean.getAdType()), "9100", "91001",
                    adSource + "SDK未初始化", requestId);
            reload(activity, bannerPlaceId, container, adConfigsBean, bannerAdCallBack);
            return;
        }
        ReportUtils.reportRequestThirdAd(adSource, adConfigsBean.getAdID(), bannerPlaceId, 0, System.currentTimeMillis() / 1000, value, requestId);
        mBaseBannerAd.showBannerAd(activity, false, bannerParam, bannerAdConfigBean.getReShowTime(), container, bannerPlaceId,
                bannerAdConfigBean, adConfigsBean, new BannerManagerAdCallBack() {
                    @Override
                    public void onBannerAdSuccess() {
                        LogUtil.e(TAG + "加载成功");
                        ReportUtils.reportAdSuccess(adSource, adConfigsBean.getAdID(), bannerPlaceId, requestId);
                    }

                    @Override
                    public void onBannerAdPreEcpm(String ecpm) {
                        mPreEcpm = ecpm;
                    }

                    @Override
                    public void onBannerAdExposure(String customerId) {
                        LogUtil.e(TAG + "曝光成功");
                        isShown = true;
                        AdExposureInfo adExposureInfo = new AdExposureInfo();
                        adExposureInfo.setAdId(adConfigsBean.getAdID());
                        adExposureInfo.setAdType(adConfigsBean.getAdType());
                        adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                        adExposureInfo.setRealPrice(mPreEcpm);
                        adExposureInfo.setAdSource(adSourceTwo);
                        adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                        adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                        bannerAdCallBack.bannerAdExposure(adExposureInfo);
                        SharePerfenceUtils.setIsOnceDay(activity, bannerPlaceId, adConfigsBean.getAdID());
                        ReportUtils.reportAdShown(adSource, adSourceTwo, customerId, adConfigsBean.getAdID(), bannerPlaceId,
                                adConfigsBean.getPrice_limit(), mPreEcpm, adConfigsBean.getPrice_avg(), requestId);
                    }

                    @Override
                    public void onBannerAdShow(View adView) {
                        bannerAdCallBack.onBannerAdShow(adView);
                    }

                    @Override
                    public void onBannerAdClose() {
                        bannerAdCallBack.onBannerAdClose();
                    }

                    @Override
                    public void onBannerAdClicked(String source, String adId, boolean isDownLoad, boolean isShowApkConfirm) {
                        if (!clicked) {
                            ReportUtils.reportAdClick(adSource, adSourceTwo, "", adConfigsBean.getAdID(), bannerPlaceId, requestId);
                        }
                        clicked = true;
                        bannerAdCallBack.onBannerAdClicked(source, adId, isDownLoad, isShowApkConfirm);
                    }

                    @Override
                    public void onAdSourceTwo(String source) {
                        adSourceTwo = source;
                    }

                    @Override
                    public void onBannerAdError(String errorType, int errorCode, String errorMessage, BannerAdConfigBean.AdConfigsBean thisAd) {
                        BannerManagerAdCallBack.super.onBannerAdError(errorType, errorCode, errorMessage, thisAd);
                        ReportUtils.reportAdFailed(adSource, thisAd.getAdID(), bannerPlaceId, errorType, errorCode + "", errorMessage, requestId);
                        reload(activity, bannerPlaceId, container, thisAd, bannerAdCallBack);
                    }
                });
    }

    /**
     * 自家Banner：广告位里所有自家广告组成轮播，交给宿主时记为展示
     */
    private void showNTBannerAd(final Activity activity, final String bannerPlaceId, final ViewGroup container,
                                final BannerAdConfigBean.AdConfigsBean adConfigsBean, final BannerAdCallBack bannerAdCallBack) {
        List<BannerAdConfigBean.AdConfigsBean> ads = new ArrayList<>();
        for (BannerAdConfigBean.AdConfigsBean ad : bannerAdConfigBean.getAdConfigs()) {
            if (ad.getAdType() == 4) {
                ads.add(ad);
            }
        }
        new NTBannerAd().showBannerAd(activity, false, bannerAdConfigBean.getReShowTime(), container, bannerPlaceId, bannerAdConfigBean, ads,
                bannerAdCallBack, null, null, new BannerAdSuccessTimeCallBack() {
                    @Override
                    public void onBannerAdReportSuccess(long time) {
                        isShown = true;
                        ReportUtils.reportAdSuccess(adSource, adConfigsBean.getAdID(), bannerPlaceId, bannerAdConfigBean.getRequestId());
                        ReportUtils.reportAdShown(adSource, "", "", adConfigsBean.getAdID(), bannerPlaceId, adConfigsBean.getPrice_limit(), "",
                                adConfigsBean.getPrice_avg(), bannerAdConfigBean.getRequestId());
                    }
                });
    }

    public void adResume() {
        if (mBaseBannerAd != null) {
            mBaseBannerAd.adResume();
        }
    }

    public void adDestroy() {
        if (mBaseBannerAd != null) {
            mBaseBannerAd.adDestroy();
        }
    }

    /**
     * 补量：去掉失败的广告，请求过滤出的下一个；已经展示过的不再补量
     */
    private void reload(Activity activity, String bannerPlaceId, ViewGroup container, BannerAdConfigBean.AdConfigsBean failedAd,
                        BannerAdCallBack bannerAdCallBack) {
        if (isShown) {
            LogUtil.e(TAG + "已经展示过，报错也不再补量");
            return;
        }
        bannerAdConfigBean.getAdConfigs().remove(failedAd);
        BannerAdConfigBean.AdConfigsBean next = AdFilterHelper.getBannerFilteredAd(activity, bannerPlaceId, bannerAdConfigBean);
        if (next != null) {
            showAd(activity, bannerPlaceId, container, next, bannerAdCallBack, 4);
        } else {
            bannerAdCallBack.onBannerAdError("Banner广告补量失败");
        }
    }
}
