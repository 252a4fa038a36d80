/*
 * Default handlers that sit between a banner bidding loader and the app's BannerAdCallBack. Load
 * success, load errors, exposures and exposure errors are reported through ReportUtils, keyed by
 * the config bean's source name, ad id and request id. The show, click and close events are passed
 * straight on to the app callback. In ad-test mode, error text is also shown by AdTestUtils.
 */
package com.valmevik.ntadsdk.itr.biddingcallback;

import android.text.TextUtils;
import android.view.View;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * @ClassName BiddingBannerManagerAdCallBack
 * @Description banner的竞价回调处理
 */
public interface BiddingBannerManagerAdCallBack {
    /**
     * 请求广告成功后上报成功
     *
     * @param bidingAdConfigsBean
     */
    default void onBannerAdLoaded( BidingAdConfigsBean bidingAdConfigsBean) {
        // Success is reported with the ad place id and the per-request id, not with an ad type.
        ReportUtils.reportAdSuccess(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), bidingAdConfigsBean.getAdPlaceId(), bidingAdConfigsBean.getRequestId_in());
    }

    /**
     * 横幅广告的错误
     *
     * @param adSourceName
     * @param adSourceId
     * @param errorCode
     * @param bidingAdConfigsBean
     */
    default void onBannerAdError(String adSourceName, int adSourceId, String errorCode, BidingAdConfigsBean bidingAdConfigsBean) {
        // The config bean supplies the first three fields, and the caller's source name and id
        // follow. An adSourceId of 7 is sent as "7". The caller's errorCode fills the message
        // slot, and it is also what test mode shows.
        ReportUtils.reportAdFailed(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), String.valueOf(bidingAdConfigsBean.getAdType()), adSourceName, adSourceId + "", errorCode, bidingAdConfigsBean.getRequestId_in());
        if (NTAdSDK.isAdTest) {
            //广告测试工具埋点
            AdTestUtils.INSTANCE.showText(errorCode);
        }
    }

    /**
     * 横幅广告的展示的回调
     *
     * @param view
     * @param bannerAdCallBack
     */
    default void onBannerAdShow(View view, BannerAdCallBack bannerAdCallBack) {
        bannerAdCallBack.onBannerAdShow(view);
    }

    /**
     * 横幅广告的曝光回调
     *
     * @param adExposureInfo
     * @param bidingAdConfigsBean
     * @param bannerAdCallBack
     */
    default void onBannerAdExposure(AdExposureInfo adExposureInfo, BidingAdConfigsBean bidingAdConfigsBean, BannerAdCallBack bannerAdCallBack) {
        // Empty or null secondary source names and slot ids are sent as "". The config bean
        // supplies the floor and average prices, and the exposure info supplies the real price.
        ReportUtils.reportAdShown(bidingAdConfigsBean.getAdSourceName(), TextUtils.isEmpty(bidingAdConfigsBean.getAdSourceNameTwo()) ? "" : bidingAdConfigsBean.getAdSourceNameTwo(), !TextUtils.isEmpty(adExposureInfo.getSlotId()) ? adExposureInfo.getSlotId() : "", bidingAdConfigsBean.getAdID(), bidingAdConfigsBean.getAdPlaceId(), bidingAdConfigsBean.getPrice_limit(), adExposureInfo.getRealPrice(), bidingAdConfigsBean.getPrice_avg(), bidingAdConfigsBean.getRequestId_in());
        // The type and id are stamped onto the exposure info before it is forwarded, so the app
        // callback receives them.
        adExposureInfo.setAdType(bidingAdConfigsBean.getAdType());
        adExposureInfo.setAdId(bidingAdConfigsBean.getAdID());
        bannerAdCallBack.bannerAdExposure(adExposureInfo);
    }

    /**
     * 横幅广告曝光错误回调
     *
     * @param errorType
     * @param errorCode
     * @param errorMsg
     * @param bidingAdConfigsBean
     */
    default void onAdExposeError(String errorType, int errorCode, String errorMsg, BidingAdConfigsBean bidingAdConfigsBean) {
        // Unlike onBannerAdError, this passes the caller's error type, numeric code and message. A
        // code of 0 is sent as "0".
        ReportUtils.reportAdFailed(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), String.valueOf(bidingAdConfigsBean.getAdType()), errorType, errorCode + "", errorMsg, bidingAdConfigsBean.getRequestId_in());
        if (NTAdSDK.isAdTest) {
            //广告测试工具埋点
            AdTestUtils.INSTANCE.showText(errorMsg);
        }
    }

    /**
     * 横幅广告点击通知
     *
     * @param videoUrl
     * @param deepLink
     * @param isNeedDownload
     * @param isClickedAd
     * @param bidingAdConfigsBean
     * @param bannerAdCallBack
     */
    default boolean onBannerAdClicked(String videoUrl, String deepLink, boolean isNeedDownload, boolean isClickedAd, BidingAdConfigsBean bidingAdConfigsBean, BannerAdCallBack bannerAdCallBack) {
        // The app callback's boolean result is returned to the caller unchanged.
        return bannerAdCallBack.onBannerAdClicked(videoUrl, deepLink, isNeedDownload, isClickedAd);
    }

    /**
     * 横幅广告关闭
     *
     * @param bannerAdCallBack
     */
    default void onBannerAdClose(BannerAdCallBack bannerAdCallBack) {
        bannerAdCallBack.onBannerAdClose();
    }
}
