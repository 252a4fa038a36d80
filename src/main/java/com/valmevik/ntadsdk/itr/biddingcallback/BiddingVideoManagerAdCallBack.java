/*
 * Default methods that a bidding video-ad adapter calls for load, exposure, close, skip, click,
 * reward, completion and failure. Each forwards the event to the host's VideoAdCallBack, reports
 * it through ReportUtils using fields of BidingAdConfigsBean, or does both. Exposure follows the
 * splash path without guide views, and the reward and completion reports carry the play duration.
 */
package com.valmevik.ntadsdk.itr.biddingcallback;

import android.text.TextUtils;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * describe：竞价视频广告回调
 */
public interface BiddingVideoManagerAdCallBack {

    /**
     * 竞价视频广告加载成功
     */
    default void onVideoAdLoaded(BidingAdConfigsBean bidingAdConfigsBean) {
        ReportUtils.reportAdSuccess(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), bidingAdConfigsBean.getAdPlaceId(), bidingAdConfigsBean.getRequestId_in());
    }

    /**
     * 竞价视频广告曝光
     *
     * @param info
     * @param bidingAdConfigsBean
     */
    default void onVideoAdExposure(AdExposureInfo info, BidingAdConfigsBean bidingAdConfigsBean, VideoAdCallBack callBack) {
        // Type and id are written into info before videoAdExposure so the host sees them; an empty
        // or null second source name or slot id is reported as an empty string.
        info.setAdType(bidingAdConfigsBean.getAdType());
        info.setAdId(bidingAdConfigsBean.getAdID());
        callBack.videoAdExposure(info);
        ReportUtils.reportAdShown(bidingAdConfigsBean.getAdSourceName(), TextUtils.isEmpty(bidingAdConfigsBean.getAdSourceNameTwo()) ? "" : bidingAdConfigsBean.getAdSourceNameTwo(),
                TextUtils.isEmpty(info.getSlotId()) ? "" : info.getSlotId(), bidingAdConfigsBean.getAdID(), bidingAdConfigsBean.getAdPlaceId(), bidingAdConfigsBean.getPrice_limit(), info.getRealPrice(), bidingAdConfigsBean.getPrice_avg(), bidingAdConfigsBean.getRequestId_in());
    }

    /**
     * 视频关闭
     */
    default void onVideoAdClose(VideoAdCallBack callBack) {
        // Forwards to the host only; no report is sent.
        callBack.onVideoAdClose();
    }

    /**
     * 激励视频
     */
    default void onRewardVerify(BidingAdConfigsBean bidingAdConfigsBean, long playDuration, VideoAdCallBack callBack) {
        // The host is notified first, then the reward report sends the play duration and the
        // current time in whole seconds, so 12345 ms becomes 12.
        callBack.onRewardVerify();
        ReportUtils.reportAdVideoRewardVerify(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), bidingAdConfigsBean.getAdPlaceId(), bidingAdConfigsBean.getPrice_limit(), bidingAdConfigsBean.getPrice_avg(), playDuration,
                System.currentTimeMillis() / 1000, bidingAdConfigsBean.getRequestId_in());
    }

    /**
     * 视频跳过
     */
    default void onVideoAdSkip(VideoAdCallBack callBack) {
        // Forwards to the host only; no report is sent.
        callBack.onVideoAdSkip();
    }

    /**
     * 视频播放完成
     */
    default void onVideoAdComplete(BidingAdConfigsBean bidingAdConfigsBean, long playDuration, VideoAdCallBack callBack) {
        callBack.onVideoAdComplete();
        // Argument order differs from the reward report: here playDuration comes before the price
        // floor and average.
        ReportUtils.reportAdVideoComplete(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), bidingAdConfigsBean.getAdPlaceId(), playDuration, bidingAdConfigsBean.getPrice_limit(), bidingAdConfigsBean.getPrice_avg(), bidingAdConfigsBean.getRequestId_in());
    }

    /**
     * 视频点击
     */
    default void onVideoAdClicked(BidingAdConfigsBean bidingAdConfigsBean, long playDuration, VideoAdCallBack callBack) {
        // Forwards to the host only; no click report is sent.
        callBack.onVideoAdClicked();
    }

    /**
     * 视频加载失败
     */
    default void onVideoAdError(String errorCode, int errorNum, String errorMsg, BidingAdConfigsBean bidingAdConfigsBean) {
        ReportUtils.reportAdFailed(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), String.valueOf(bidingAdConfigsBean.getAdType()), errorCode, "" + errorNum, errorMsg,
                bidingAdConfigsBean.getRequestId_in());
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(errorMsg);
        }
    }

    /**
     * Sends the same failure report as onVideoAdError; unlike the splash onAdExposeError, the host
     * is not told to close.
     */
    default void onVideoAdExposeError(String errorCode, int errorNum, String errorMsg, BidingAdConfigsBean bidingAdConfigsBean) {
        ReportUtils.reportAdFailed(bidingAdConfigsBean.getAdSourceName(), bidingAdConfigsBean.getAdID(), String.valueOf(bidingAdConfigsBean.getAdType()), errorCode, "" + errorNum, errorMsg, bidingAdConfigsBean.getRequestId_in());
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(errorMsg);
        }
    }
}
