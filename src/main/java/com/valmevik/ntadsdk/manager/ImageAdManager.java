package com.valmevik.ntadsdk.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.ad.ks.nativead.KSImageNativeAd;
import com.valmevik.ntadsdk.ad.topon.feed.TopOneImageFeedAd;
import com.valmevik.ntadsdk.ad.tt.feed.TTImageFeedAd;
import com.valmevik.ntadsdk.ad.tt.msdk.TTGMImageFeedAd;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.bean.ImageOptionsBean;
import com.valmevik.ntadsdk.biddingad.manager.AdConfigManager;
import com.valmevik.ntadsdk.biddingad.manager.BiddingImageManager;
import com.valmevik.ntadsdk.helper.AdFilterHelper;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.AdConfigCallBack;
import com.valmevik.ntadsdk.itr.BaseImageAd;
import com.valmevik.ntadsdk.itr.ImageAdCallBack;
import com.valmevik.ntadsdk.itr.manager.ImageManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ImageParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;

import java.util.List;

/**
 * 原生图片广告管理类
 * Fetches the placement's config, then bids through BiddingImageManager when the config bids, else
 * shows the filtered ad through its image adapter in the container and, after a failure, the next
 * one. Pause, resume and destroy reach the ad shown last.
 */
public class ImageAdManager {
    private static final String TAG = "NTADSDK(Image)===>";
    private ImageParam imageParam;
    private List<View> clickedViews;
    private ImageAdConfigBean imageAdConfigBean;
    private BaseImageAd mBaseImageAd;
    private BiddingImageManager biddingImageManager;
    private String adSource = "";
    private String adSourceTwo = "";
    private String mPreEcpm = "";
    private boolean isShown;
    private boolean clicked;

    public void setImageParam(ImageParam imageParam) {
        this.imageParam = imageParam;
    }

    public void registerClickedViews(List<View> views) {
        this.clickedViews = views;
    }

    public void showImageAd(final Context context, final String imagePlaceId, final ViewGroup container,
                            final ImageOptionsBean imageOptionsBean, final ImageAdCallBack imageAdCallBack) {
        if (TextUtils.isEmpty(imagePlaceId)) {
            LogUtil.e(TAG + "未填写Image广告位ID");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG + "context为空");
            return;
        }
        ReportUtils.reportUseSdk(imagePlaceId);
        AdConfigManager.getImageAdConfig(imagePlaceId, imageAdCallBack, new AdConfigCallBack() {
            @Override
            public void getImageAdConfigSucceed(ImageAdConfigBean adConfigBean, boolean isBidding, int value) {
                imageAdConfigBean = adConfigBean;
                if (isBidding) {
                    biddingImageManager = new BiddingImageManager();
                    biddingImageManager.showImageAd(context, imagePlaceId, adConfigBean, imageParam, container, imageAdCallBack);
                    return;
                }
                ImageAdConfigBean.AdConfigsBean bean = AdFilterHelper.getImageFilteredAd(context, imagePlaceId, adConfigBean);
                if (bean == null) {
                    LogUtil.e(TAG + "没有可展示的广告");
                    imageAdCallBack.onImageAdError("没有可展示的广告");
                    ReportUtils.reportAdFailed("", "", imagePlaceId, "9200", "9206", "没有可展示的广告", adConfigBean.getRequestId());
                    return;
                }
                showAd(context, imagePlaceId, container, imageOptionsBean, bean, imageAdCallBack, value);
            }
        });
    }

    private void showAd(final Context context, final String imagePlaceId, final ViewGroup container, final ImageOptionsBean imageOptionsBean,
                        final ImageAdConfigBean.AdConfigsBean adConfigsBean, final ImageAdCallBack imageAdCallBack, int value) {
        final String requestId = imageAdConfigBean.getRequestId();
        mPreEcpm = "";
        adSourceTwo = "";
        boolean ready;
        switch (adConfigsBean.getAdType()) {
            case 151://快手自渲染
                adSource = "快手";
                ready = NTAdManager.getKsIsReady();
                mBaseImageAd = ready ? new KSImageNativeAd() : null;
                break;
            case 117://头条信息流
                adSource = "今日头条";
                ready = NTAdManager.getTTIsReady();
                mBaseImageAd = ready ? new TTImageFeedAd() : null;
                break;
            case 213://头条聚合MSDK信息流
                adSource = "头条聚合MSDK";
                ready = NTAdManager.getTTMSDKIsReady();
                mBaseImageAd = ready ? new TTGMImageFeedAd() : null;
                break;
            case 257://TopOn信息流
                adSource = "TopOn";
                ready = NTAdManager.getTopOnIsReady();
                mBaseImageAd = ready ? new TopOneImageFeedAd() : null;
                break;
            default:
                LogUtil.e(TAG + "广告sdk暂不支持该Image广告类型");
                ReportUtils.reportAdFailed(adSource, adConfigsBean.getAdID(), String.valueOf(adConfigsBean.getAdType()), "9100", "91001",
                        "广告sdk暂不支持该Image广告类型-" + adConfigsBean.getAdType(), requestId);
                reload(context, imagePlaceId, container, imageOptionsBean, adConfigsBean, imageAdCallBack);
                return;
        }
        if (!ready) {
            LogUtil.e(TAG + adSource + "SDK未初始化");
            ReportUtils.reportAdFailed(adSource, adConfigsBean.getAdID(), String.valueOf(adConfigsBean.getAdType()), "9100", "91001",
                    adSource + "SDK未初始化", requestId);
            reload(context, imagePlaceId, container, imageOptionsBean, adConfigsBean, imageAdCallBack);
            return;
        }
        mBaseImageAd.registerClickedViews(clickedViews);
        ReportUtils.reportRequestThirdAd(adSource, adConfigsBean.getAdID(), imagePlaceId, 0, System.currentTimeMillis() / 1000, value, requestId);
        mBaseImageAd.showImageAd(context, imageAdConfigBean, imagePlaceId, adConfigsBean, container, imageOptionsBean, imageParam, new ImageManagerAdCallBack() {
            @Override
            public void onAdSuccess() {
                LogUtil.e(TAG + "加载成功");
                ReportUtils.reportAdSuccess(adSource, adConfigsBean.getAdID(), imagePlaceId, requestId);
            }

            @Override
            public void onAdPreEcpm(String ecpm) {
                mPreEcpm = ecpm;
            }

            @Override
            public void onImageAdExposure(AdExposureInfo adExposureInfo) {
                LogUtil.e(TAG + "曝光成功");
                isShown = true;
                adExposureInfo.setAdId(adConfigsBean.getAdID());
                adExposureInfo.setAdType(adConfigsBean.getAdType());
                adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                imageAdCallBack.imageAdExposure(adExposureInfo);
                SharePerfenceUtils.setIsOnceDay(context, imagePlaceId, adConfigsBean.getAdID());
                ReportUtils.reportAdShown(adSource, adSourceTwo, adExposureInfo.getSlotId(), adConfigsBean.getAdID(), imagePlaceId,
                        adConfigsBean.getPrice_limit(), mPreEcpm, adConfigsBean.getPrice_avg(), requestId);
            }

            @Override
            public void onImageAdShow(View adView, AdInfoBean adInfoBean) {
                imageAdCallBack.onImageAdShow(adView, adInfoBean);
            }

            @Override
            public void onImageAdClose() {
                imageAdCallBack.onImageAdClose();
            }

            @Override
            public boolean onImageAdClicked(String source, String adId, boolean isDownLoad, boolean isShowApkConfirm) {
                if (!clicked) {
                    ReportUtils.reportAdClick(adSource, adSourceTwo, "", adConfigsBean.getAdID(), imagePlaceId, requestId);
                }
                clicked = true;
                return imageAdCallBack.onImageAdClicked(source, adId, isDownLoad, isShowApkConfirm);
            }

            @Override
            public void onAdSourceTwo(String source) {
                adSourceTwo = source;
            }

            @Override
            public void onImageAdError(String errorType, int errorCode, String errorMessage, ImageAdConfigBean.AdConfigsBean thisAd) {
                ImageManagerAdCallBack.super.onImageAdError(errorType, errorCode, errorMessage, thisAd);
                ReportUtils.reportAdFailed(adSource, thisAd.getAdID(), imagePlaceId, errorType, errorCode + "", errorMessage, requestId);
                reload(context, imagePlaceId, container, imageOptionsBean, thisAd, imageAdCallBack);
            }
        });
    }

    /**
     * 补量：去掉失败的广告，请求过滤出的下一个；已经展示过的不再补量
     */
    private void reload(Context context, String imagePlaceId, ViewGroup container, ImageOptionsBean imageOptionsBean,
                        ImageAdConfigBean.AdConfigsBean failedAd, ImageAdCallBack imageAdCallBack) {
        if (isShown) {
            LogUtil.e(TAG + "已经展示过，报错也不再补量");
            return;
        }
        imageAdConfigBean.getAdConfigs().remove(failedAd);
        ImageAdConfigBean.AdConfigsBean next = AdFilterHelper.getImageFilteredAd(context, imagePlaceId, imageAdConfigBean);
        if (next != null) {
            showAd(context, imagePlaceId, container, imageOptionsBean, next, imageAdCallBack, 4);
        } else {
            imageAdCallBack.onImageAdError("Image广告补量失败");
        }
    }

    public void adPause() {
        if (mBaseImageAd != null) {
            mBaseImageAd.adPause();
        }
    }

    public void adResume() {
        if (mBaseImageAd != null) {
            mBaseImageAd.adResume();
        }
        if (biddingImageManager != null) {
            biddingImageManager.adResume();
        }
    }

    public void adDestroy() {
        if (mBaseImageAd != null) {
            mBaseImageAd.adDestroy();
        }
        if (biddingImageManager != null) {
            biddingImageManager.destory();
        }
    }
}
