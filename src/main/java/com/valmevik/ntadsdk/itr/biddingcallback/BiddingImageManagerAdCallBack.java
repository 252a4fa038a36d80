/*
 * Default handlers that connect an image-and-text bidding loader to the app's ImageAdCallBack.
 * Load success, exposure, load errors and exposure errors report through ReportUtils using fields
 * of the config bean. Show, click and close are forwarded to the app callback. The two error
 * handlers send the same report, so ad-test mode displays the message in either case.
 */
package com.valmevik.ntadsdk.itr.biddingcallback;

import android.text.TextUtils;
import android.view.View;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.ImageAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * @ClassName BiddingImageManagerAdCallBack
 * @Description 图文的竞价回调处理
 */
public interface BiddingImageManagerAdCallBack {
    /**
     * 请求广告成功后上报成功
     *
     * @param bidingAdConfigsBean
     */
    default void onAdLoaded(BidingAdConfigsBean bidingAdConfigsBean) {
        // Success is reported once per load, with the source name, ad id, place id and request id.
        ReportUtils.reportAdSuccess(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), bidingAdConfigsBean.getAdPlaceId(), bidingAdConfigsBean.getRequestId_in());
    }

    /**
     * 图文广告展示的回调
     *
     * @param view
     * @param adInfoBean
     * @param imageAdCallBack
     */
    default void onImageAdShow(View view, AdInfoBean adInfoBean, ImageAdCallBack imageAdCallBack) {
        imageAdCallBack.onImageAdShow(null, adInfoBean);
    }

    /**
     * 图文广告的曝光回调
     *
     * @param adExposureInfo
     * @param bidingAdConfigsBean
     * @param imageAdCallBack
     */
    default void onImageAdExposure(AdExposureInfo adExposureInfo, BidingAdConfigsBean bidingAdConfigsBean, ImageAdCallBack imageAdCallBack) {
        // Null or empty secondary source names and slot ids become "". The prices combine the
        // config's floor and average with the realized price from the exposure.
        ReportUtils.reportAdShown(bidingAdConfigsBean.getAdSourceName(), TextUtils.isEmpty(bidingAdConfigsBean.getAdSourceNameTwo()) ? "" : bidingAdConfigsBean.getAdSourceNameTwo(), !TextUtils.isEmpty(adExposureInfo.getSlotId()) ? adExposureInfo.getSlotId() : "", bidingAdConfigsBean.getAdID(), bidingAdConfigsBean.getAdPlaceId(), bidingAdConfigsBean.getPrice_limit(), adExposureInfo.getRealPrice(), bidingAdConfigsBean.getPrice_avg(), bidingAdConfigsBean.getRequestId_in());
        // Type and id from the config are written onto the exposure info before the app sees it.
        adExposureInfo.setAdType(bidingAdConfigsBean.getAdType());
        adExposureInfo.setAdId(bidingAdConfigsBean.getAdID());
        imageAdCallBack.imageAdExposure(adExposureInfo);
    }


    /**
     * 图文广告关闭
     *
     * @param imageAdCallBack
     */
    default void onImageAdClose(ImageAdCallBack imageAdCallBack) {
        imageAdCallBack.onImageAdClose();
    }


    /**
     * 图文广告点击通知
     *
     * @param imageAdCallBack
     */
    default boolean onImageAdClicked(String deepLink, String url, boolean isNeedDownload, boolean isClickedAd, BidingAdConfigsBean bidingAdConfigsBean, ImageAdCallBack imageAdCallBack) {
        // Whatever the app callback returns for the click is passed back unchanged.
        return imageAdCallBack.onImageAdClicked(deepLink, url, isNeedDownload, isClickedAd);
    }

    /**
     * 图文广告错误回调
     *
     * @param errorType
     * @param errorCode
     * @param errorMsg
     * @param bidingAdConfigsBean
     */
    default void onImageAdError(String errorType, int errorCode, String errorMsg, BidingAdConfigsBean bidingAdConfigsBean) {
        // The numeric errorCode is sent as text, so 404 becomes "404". The ad type is sent as text
        // too.
        ReportUtils.reportAdFailed(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), String.valueOf(bidingAdConfigsBean.getAdType()), errorType, errorCode + "", errorMsg, bidingAdConfigsBean.getRequestId_in());
        if (NTAdSDK.isAdTest) {
            //广告测试工具埋点
            AdTestUtils.INSTANCE.showText(errorMsg);
        }
    }

    /**
     * 图文广告曝光错误回调
     *
     * @param errorType
     * @param errorCode
     * @param errorMsg
     * @param bidingAdConfigsBean
     */
    default void onImageAdExposeError(String errorType, int errorCode, String errorMsg, BidingAdConfigsBean bidingAdConfigsBean) {
        // Exposure failures use the same report call as load failures, so the two are told apart
        // only by errorType and errorMsg.
        ReportUtils.reportAdFailed(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), String.valueOf(bidingAdConfigsBean.getAdType()), errorType, errorCode + "", errorMsg, bidingAdConfigsBean.getRequestId_in());
        if (NTAdSDK.isAdTest) {
            //广告测试工具埋点
            AdTestUtils.INSTANCE.showText(errorMsg);
        }
    }

}
