/*
 * Requests a Baidu native feed ad and converts the first usable response into the SDK's feed
 * result bean. showFeedAd picks a download-confirm policy from the direct-download flag, creates a
 * native manager for the placement and starts the load. On success the listener hands the bean to
 * the feed callback and reports success and display. Otherwise it asks feedAdReload to try again
 * and reports the failure. No state is kept between calls, because the manager and listener live
 * only inside showFeedAd.
 */
package com.valmevik.ntadsdk.ad.baidu.sdkad;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.bean.FeedAdConfigBean;
import com.valmevik.ntadsdk.bean.FeedResultBean;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.BaseFeedAd;
import com.valmevik.ntadsdk.itr.FeedAdCallBack;
import com.valmevik.ntadsdk.itr.FeedAdReload;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.List;

public class BaiduFeedAd extends BaseFeedAd {

    private final String TAG = "百度sdk Feed广告" + ":";

    @Override
    public void showFeedAd(Activity activity, String adPlacementID, int adCount, int orientation, FeedAdConfigBean feedAdConfigBean, FeedAdConfigBean.AdConfigsBean adConfigsBean, FeedAdCallBack feedAdCallBack, FeedAdReload feedAdReload) {
        RequestParameters requestParameters;
        // Policy 2 is used when direct download is off, and policy 1 when it is on.
        if (!NTAdManager.getDirectDownload()) {
            requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(2)
                    .build();
        } else {
            requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(1)
                    .build();
        }
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(activity, adConfigsBean.getPlacementID());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            public void onNativeFail(int arg0, String arg1) {
                LogUtil.e(TAG + arg1);
                // Request failure, no-fill, and an empty or unavailable response all call reloadAd
                // before reporting, so the retry is requested before the failure is logged to the
                // server.
                feedAdReload.reloadAd(adConfigsBean);
                ReportUtils.reportAdFailed("百度", adConfigsBean.getAdID() + "", adPlacementID, "9300", arg0 + "", arg1, feedAdConfigBean.getRequestId());
            }

            public void onNativeLoad(List<NativeResponse> arg0) {
                // Only the first response is used. If the list is empty or isAdAvailable returns
                // false for this activity, control falls through to the no-ad path below.
                if (arg0.size() > 0) {
                    if (arg0.get(0).isAdAvailable(activity)) {
                        FeedAdConfigBean.FeedAdResultBean feedAdResultBean = new FeedAdConfigBean.FeedAdResultBean();
                        NativeResponse nativeResponse = arg0.get(0);
                        feedAdResultBean.setTitle(nativeResponse.getTitle());
                        feedAdResultBean.setEventType(101);
                        FeedResultBean feedResultBean = new FeedResultBean();
                        feedResultBean.setBaiduNativeResponse(nativeResponse);
                        feedAdResultBean.setFeedResultBean(feedResultBean);
                        // Numeric config flags become booleans in different ways: any close-button
                        // value above 0 shows the button, while guideIsReal is true only when it
                        // equals exactly 1, so a value of 2 counts as false.
                        feedAdResultBean.setShowCloseButton(feedAdConfigBean.getShowCloseButton() > 0);
                        feedAdResultBean.setImageUrl(nativeResponse.getImageUrl());
                        feedAdResultBean.setPrice_avg(adConfigsBean.getPrice_avg());
                        feedAdResultBean.setPrice_limit(adConfigsBean.getPrice_limit());
                        feedAdResultBean.setGuideStyle(feedAdConfigBean.getGuideStyle());
                        feedAdResultBean.setGuideIsReal(feedAdConfigBean.getGuideIsReal() == 1);
                        // The callback may be null. Success and shown are still reported in that
                        // case, both right after the bean is built, so the shown report is sent at
                        // load time.
                        if (feedAdCallBack != null) {
                            feedAdCallBack.onFeedAdShow(101, feedAdResultBean);
                        }
                        LogUtil.e(TAG + "拉取成功");
                        ReportUtils.reportAdSuccess("百度", adConfigsBean.getAdID(), adPlacementID, feedAdConfigBean.getRequestId());
                        ReportUtils.reportAdShown("百度", adConfigsBean.getAdID(), adPlacementID, feedAdConfigBean.getRequestId());
                        return;
                    }
                }
                LogUtil.e(TAG + "没有广告");
                feedAdReload.reloadAd(adConfigsBean);
                // The no-ad path reports the fixed code "93001", while the other failure paths
                // pass the SDK-supplied code.
                ReportUtils.reportAdFailed("百度", adConfigsBean.getAdID() + "", adPlacementID, "9300", "93001", "没有广告", feedAdConfigBean.getRequestId());
            }

            public void onVideoDownloadFailed() {
            }

            public void onLpClosed() {
            }

            public void onVideoDownloadSuccess() {
            }

            public void onNoAd(int arg0, String arg1) {
                LogUtil.e(TAG + arg1);
                feedAdReload.reloadAd(adConfigsBean);
                ReportUtils.reportAdFailed("百度", adConfigsBean.getAdID() + "", adPlacementID, "9300", arg0 + "", arg1, feedAdConfigBean.getRequestId());
            }
        });
    }

    /**
     * Empty because showFeedAd keeps no reference to the manager or the response, so there is
     * nothing here to resume or free.
     */
    @Override
    public void adResume() {

    }

    @Override
    public void adDestroy() {

    }

}
