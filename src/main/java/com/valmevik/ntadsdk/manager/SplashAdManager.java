package com.valmevik.ntadsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.ad.gdt.nativead2.GDTSplashNativeAd2;
import com.valmevik.ntadsdk.ad.gdt.sdkad.GDTSplashAd;
import com.valmevik.ntadsdk.ad.kd.KDSplashAd;
import com.valmevik.ntadsdk.ad.ks.express.KSSplashAd;
import com.valmevik.ntadsdk.ad.nt.NTSplashAd;
import com.valmevik.ntadsdk.ad.rg.RGSplashAd;
import com.valmevik.ntadsdk.ad.topon.TopOnSplashAd;
import com.valmevik.ntadsdk.ad.tt.feed.TTSplashFeedAd;
import com.valmevik.ntadsdk.ad.tt.msdk.TTGMSplashAd;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.biddingad.manager.AdConfigManager;
import com.valmevik.ntadsdk.biddingad.manager.BidingSplashAdManager;
import com.valmevik.ntadsdk.helper.AdFilterHelper;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.AdConfigCallBack;
import com.valmevik.ntadsdk.itr.BaseSplashAd;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.manager.SplashManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.view.NTSkipView;

/**
 * 开屏广告管理类
 * Fetches the placement's config, then bids through BidingSplashAdManager when the config bids,
 * else shows the filtered ad through its splash adapter and, after a failure, the next one. The
 * placement, its reShowTime (s) and the time a splash shows are kept for the hot-launch splash
 * (NTAdManager.registerActivityLifecycle).
 */
public class SplashAdManager {
    private static final String TAG = "NTADSDK(Splash)===>";
    private SplashAdConfigBean splashAdConfigBean;
    private BaseSplashAd mBaseSplashAd;
    private String adSource = "";
    private String adSourceTwo = "";
    private String mPreEcpm = "";
    private boolean isShown;
    private boolean clicked;

    public void showSplashAd(final String splashPlaceId, final Activity activity, final ViewGroup container, final NTSkipView skipView,
                             final int sloganHeight, SplashAdCallBack splashAdCallBack) {
        if (TextUtils.isEmpty(splashPlaceId)) {
            LogUtil.e(TAG + "未填写开屏广告位ID");
            splashAdCallBack.onAdError("未填写开屏广告位ID");
            return;
        }
        if (activity == null || container == null) {
            LogUtil.e(TAG + "不满足广告展示条件");
            splashAdCallBack.onAdError("不满足广告展示条件");
            return;
        }
        final SplashAdCallBack callBack = recordShowTime(activity, splashAdCallBack);
        final SplashParam splashParam = new SplashParam();
        splashParam.setSloganHeight(sloganHeight);
        ReportUtils.reportUseSdk(splashPlaceId);
        AdConfigManager.getSplashAdConfig(splashPlaceId, callBack, new AdConfigCallBack() {
            @Override
            public void getSplashAdConfigSucceed(SplashAdConfigBean adConfigBean, boolean isBidding, int value) {
                splashAdConfigBean = adConfigBean;
                SharePerfenceUtils.getInstance(activity).setSplashAdId(splashPlaceId);
                SharePerfenceUtils.getInstance(activity).setSplashAdReshowTime(adConfigBean.getReShowTime());
                if (isBidding) {
                    BidingSplashAdManager bidingSplashAdManager = new BidingSplashAdManager();
                    bidingSplashAdManager.setSplashParam(splashParam);
                    bidingSplashAdManager.showSplashAd(splashPlaceId, activity, adConfigBean, container, skipView, sloganHeight, callBack);
                    return;
                }
                SplashAdConfigBean.AdConfigsBean bean = AdFilterHelper.getSplashFilteredAd(activity, splashPlaceId, adConfigBean);
                if (bean == null) {
                    LogUtil.e(TAG + "没有可展示的广告");
                    callBack.onAdError("没有可展示的广告");
                    ReportUtils.reportAdFailed("", "", splashPlaceId, "9200", "9206", "没有可展示的广告", adConfigBean.getRequestId());
                    return;
                }
                showAd(activity, splashPlaceId, container, skipView, splashParam, bean, callBack, value);
            }
        });
    }

    /**
     * The host's callback, with the time the splash shows kept first.
     */
    private static SplashAdCallBack recordShowTime(final Context context, final SplashAdCallBack splashAdCallBack) {
        return new SplashAdCallBack() {
            @Override
            public void onAdSuccess() {
                SharePerfenceUtils.getInstance(context).setSplashAdShowTime(System.currentTimeMillis());
                splashAdCallBack.onAdSuccess();
            }

            @Override
            public void onAdError(String msg) {
                splashAdCallBack.onAdError(msg);
            }

            @Override
            public boolean onAdClicked(String originid, String adType, boolean isTest, boolean isTestMode) {
                return splashAdCallBack.onAdClicked(originid, adType, isTest, isTestMode);
            }

            @Override
            public void onAdDismissed() {
                splashAdCallBack.onAdDismissed();
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                splashAdCallBack.onAdTick(millisUntilFinished);
            }

            @Override
            public void splashAdExposure(AdExposureInfo adExposureInfo) {
                splashAdCallBack.splashAdExposure(adExposureInfo);
            }
        };
    }

    private void showAd(final Activity activity, final String splashPlaceId, final ViewGroup container, final NTSkipView skipView,
                        final SplashParam splashParam, final SplashAdConfigBean.AdConfigsBean adConfigsBean,
                        final SplashAdCallBack splashAdCallBack, int value) {
        if (activity.isFinishing()) {
            LogUtil.e(TAG + "activity已关闭");
            return;
        }
        final String requestId = splashAdConfigBean.getRequestId();
        mPreEcpm = "";
        adSourceTwo = "";
        boolean ready;
        switch (adConfigsBean.getAdType()) {
            case 2://广点通开屏
                adSource = "广点通";
                ready = NTAdManager.getGDTIsReady();
                mBaseSplashAd = ready ? new GDTSplashAd() : null;
                break;
            case 21://广点通自渲染2.0开屏
                adSource = "广点通";
                ready = NTAdManager.getGDTIsReady();
                mBaseSplashAd = ready ? new GDTSplashNativeAd2() : null;
                break;
            case 183://快手开屏
                adSource = "快手";
                ready = NTAdManager.getKsIsReady();
                mBaseSplashAd = ready ? new KSSplashAd() : null;
                break;
            case 141://头条信息流开屏
                adSource = "今日头条";
                ready = NTAdManager.getTTIsReady();
                mBaseSplashAd = ready ? new TTSplashFeedAd() : null;
                break;
            case 211://头条聚合MSDK开屏
                adSource = "头条聚合MSDK";
                ready = NTAdManager.getTTMSDKIsReady();
                mBaseSplashAd = ready ? new TTGMSplashAd() : null;
                break;
            case 249://TopOn开屏
                adSource = "TopOn";
                ready = NTAdManager.getTopOnIsReady();
                mBaseSplashAd = ready ? new TopOnSplashAd() : null;
                break;
            case 260://KD开屏
                adSource = "KD";
                ready = true;
                mBaseSplashAd = new KDSplashAd();
                break;
            case 230://RG开屏
                adSource = "RG";
                ready = true;
                mBaseSplashAd = new RGSplashAd(null);
                break;
            case 4://自家开屏
                adSource = "自家";
                ready = true;
                mBaseSplashAd = new NTSplashAd();
                break;
            default:
                LogUtil.e(TAG + "广告sdk暂不支持该开屏广告类型");
                adSource = "";
                ReportUtils.reportAdFailed(adSource, adConfigsBean.getAdID(), String.valueOf(adConfigsBean.getAdType()), "9100", "91001",
                        "广告sdk暂不支持该开屏广告类型-" + adConfigsBean.getAdType(), requestId);
                reload(activity, splashPlaceId, container, skipView, splashParam, adConfigsBean, splashAdCallBack);
                return;
        }
        if (!ready) {
            LogUtil.e(TAG + adSource + "SDK未初始化");
            ReportUtils.reportAdFailed(adSource, adConfigsBean.getAdID(), String.valueOf(adConfigsBean.getAdType()), "9100", "91001",
                    adSource + "SDK未初始化", requestId);
            reload(activity, splashPlaceId, container, skipView, splashParam, adConfigsBean, splashAdCallBack);
            return;
        }
        ReportUtils.reportRequestThirdAd(adSource, adConfigsBean.getAdID(), splashPlaceId, 0, System.currentTimeMillis() / 1000, value, requestId);
        mBaseSplashAd.showSplashAd(activity, splashPlaceId, container, skipView, adConfigsBean,
                splashAdConfigBean.getTimeoutTime() * 1000, splashAdConfigBean.getShowTime() * 1000, splashParam, new SplashManagerAdCallBack() {
                    @Override
                    public void onAdSuccess() {
                        LogUtil.e(TAG + "加载成功");
                        splashAdCallBack.onAdSuccess();
                        ReportUtils.reportAdSuccess(adSource, adConfigsBean.getAdID(), splashPlaceId, requestId);
                    }

                    @Override
                    public void onSplashAdExposure(String customerId) {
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
                        splashAdCallBack.splashAdExposure(adExposureInfo);
                        SharePerfenceUtils.setIsOnceDay(activity, splashPlaceId, adConfigsBean.getAdID());
                        ReportUtils.reportAdShown(adSource, adSourceTwo, customerId, adConfigsBean.getAdID(), splashPlaceId,
                                adConfigsBean.getPrice_limit(), mPreEcpm, adConfigsBean.getPrice_avg(), requestId);
                    }

                    @Override
                    public void onAdLoaded(int downTime, SplashAdConfigBean.AdConfigsBean adConfigsBean, boolean isBackgroundGoFront) {
                    }

                    @Override
                    public void onAdTick(long millisUntilFinished) {
                        splashAdCallBack.onAdTick(millisUntilFinished);
                    }

                    @Override
                    public void onAdPreEcpm(String ecpm) {
                        mPreEcpm = ecpm;
                    }

                    @Override
                    public void onAdDismissed() {
                        splashAdCallBack.onAdDismissed();
                    }

                    @Override
                    public boolean onAdClicked(String source, String adId, boolean isDownLoad, boolean isShowApkConfirm) {
                        if (!clicked) {
                            ReportUtils.reportAdClick(adSource, adSourceTwo, "", adConfigsBean.getAdID(), splashPlaceId, requestId);
                        }
                        clicked = true;
                        return splashAdCallBack.onAdClicked(source, adId, isDownLoad, isShowApkConfirm);
                    }

                    @Override
                    public void onAdSourceTwo(String source) {
                        adSourceTwo = source;
                    }

                    @Override
                    public void onAdError(String errorType, int errorCode, String errorMessage, SplashAdConfigBean.AdConfigsBean thisAd) {
                        SplashManagerAdCallBack.super.onAdError(errorType, errorCode, errorMessage, thisAd);
                        ReportUtils.reportAdFailed(adSource, thisAd.getAdID(), splashPlaceId, errorType, errorCode + "", errorMessage, requestId);
                        reload(activity, splashPlaceId, container, skipView, splashParam, thisAd, splashAdCallBack);
                    }
                });
    }

    /**
     * 补量：去掉失败的广告，请求过滤出的下一个；已经展示过的不再补量
     */
    private void reload(Activity activity, String splashPlaceId, ViewGroup container, NTSkipView skipView, SplashParam splashParam,
                        SplashAdConfigBean.AdConfigsBean failedAd, SplashAdCallBack splashAdCallBack) {
        if (isShown) {
            LogUtil.e(TAG + "已经展示过，报错也不再补量");
            return;
        }
        splashAdConfigBean.getAdConfigs().remove(failedAd);
        SplashAdConfigBean.AdConfigsBean next = AdFilterHelper.getSplashFilteredAd(activity, splashPlaceId, splashAdConfigBean);
        if (next != null) {
            showAd(activity, splashPlaceId, container, skipView, splashParam, next, splashAdCallBack, 4);
        } else {
            splashAdCallBack.onAdError("开屏广告补量失败");
        }
    }
}
