/*
 * Default handlers that link an interstitial bidding loader to the app's
 * ScreenAdImageLoadCallBack. On load success the ad is reported through ReportUtils. An exposure
 * is reported, stamped with the config's type and id, and then forwarded. Load and exposure
 * failures are reported the same way, with the message shown in ad-test mode. Clicks and close go
 * to the app callback directly.
 */
package com.valmevik.ntadsdk.itr.biddingcallback;

import android.text.TextUtils;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * @ClassName BiddingScreenManagerCallBack
 * @Description 插屏的竞价回调处理
 */
public interface  BiddingScreenManagerCallBack {

    /**
     * 请求广告成功后上报成功
     *
     * @param bidingAdConfigsBean
     */
    default void onScreenImageLoadSuccess(BidingAdConfigsBean bidingAdConfigsBean) {
        // Reports with the source name, ad id, place id and request id from the config bean.
        ReportUtils.reportAdSuccess(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), bidingAdConfigsBean.getAdPlaceId(), bidingAdConfigsBean.getRequestId_in());
    }

    /**
     * 插屏广告的曝光回调
     *
     * @param adExposureInfo
     * @param bidingAdConfigsBean
     * @param screenAdImageLoadCallBack
     */
    default void onScreenImageAdExposure(AdExposureInfo adExposureInfo, BidingAdConfigsBean bidingAdConfigsBean, ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        // Null or empty secondary source names and slot ids are sent as "". The exposure info
        // supplies only the slot id and the real price.
        ReportUtils.reportAdShown(bidingAdConfigsBean.getAdSourceName(), TextUtils.isEmpty(bidingAdConfigsBean.getAdSourceNameTwo()) ? "" : bidingAdConfigsBean.getAdSourceNameTwo(), !TextUtils.isEmpty(adExposureInfo.getSlotId()) ? adExposureInfo.getSlotId() : "", bidingAdConfigsBean.getAdID(), bidingAdConfigsBean.getAdPlaceId(), bidingAdConfigsBean.getPrice_limit(), adExposureInfo.getRealPrice(), bidingAdConfigsBean.getPrice_avg(), bidingAdConfigsBean.getRequestId_in());
        // The type and id are set on the exposure info before forwarding, so the app receives a
        // filled-in object.
        adExposureInfo.setAdType(bidingAdConfigsBean.getAdType());
        adExposureInfo.setAdId(bidingAdConfigsBean.getAdID());
        screenAdImageLoadCallBack.screenAdExposure(adExposureInfo);
    }


    /**
     * 插屏广告加载错误回调
     *
     * @param errorType
     * @param errorCode
     * @param errorMsg
     * @param bidingAdConfigsBean
     */
    default void onScreenImageLoadFailed(String errorType, int errorCode, String errorMsg, BidingAdConfigsBean bidingAdConfigsBean) {
        // The int errorCode is sent as text, for example 3 becomes "3".
        ReportUtils.reportAdFailed(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), String.valueOf(bidingAdConfigsBean.getAdType()), errorType, errorCode + "", errorMsg, bidingAdConfigsBean.getRequestId_in());
        // Only in ad-test mode is the message shown on screen. The report above is sent either
        // way.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(errorMsg);
        }
    }

    /**
     * 插屏广告曝光错误回调
     *
     * @param errorType
     * @param errorCode
     * @param errorMsg
     * @param bidingAdConfigsBean
     */
    default void onScreenExposeFailed(String errorType, int errorCode, String errorMsg, BidingAdConfigsBean bidingAdConfigsBean) {
        // The same report as a load failure. errorType and errorMsg are what tell an exposure
        // failure apart.
        ReportUtils.reportAdFailed(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), String.valueOf(bidingAdConfigsBean.getAdType()), errorType, errorCode + "", errorMsg, bidingAdConfigsBean.getRequestId_in());
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(errorMsg);
        }

    }

    boolean clicked = false;

    /**
     * 插屏广告点击通知
     *
     * @param deepLink
     * @param url
     * @param isNeedDownload
     * @param isClickedAd
     * @param bidingAdConfigsBean
     * @param screenAdImageLoadCallBack
     */
    default boolean onScreenImageClicked(String deepLink, String url, boolean isNeedDownload, boolean isClickedAd, BidingAdConfigsBean bidingAdConfigsBean, ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        // The app callback decides how the click is handled, and its result is returned as is.
        return screenAdImageLoadCallBack.onScreenImageClicked(deepLink, url, isNeedDownload, isClickedAd);
    }


    /**
     * 插屏广告关闭
     *
     * @param screenAdImageLoadCallBack
     */
    default void onScreenClose(ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        screenAdImageLoadCallBack.onScreenClose();
    }

}
