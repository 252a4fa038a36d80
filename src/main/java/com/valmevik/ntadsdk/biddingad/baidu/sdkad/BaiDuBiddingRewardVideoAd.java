/*
 * Wraps a Baidu rewarded video as one bidder in a video-ad auction. loadVideoAd stores the
 * callbacks and bean, creates the SDK ad with a listener and starts an asynchronous load.
 * onAdLoaded reports a load price, taken from the SDK's ECPM or else from the bean's limit or
 * average price. showVideoAd checks that the ad exists and is ready, applies the skip-dialog and
 * countdown settings, records the show time and displays the ad. The listener passes exposure,
 * click, completion, close and reward events to the manager, along with that show time.
 */
package com.valmevik.ntadsdk.biddingad.baidu.sdkad;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.valmevik.ntadsdk.ad.baidu.sdkad.AdSettingHelper;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingVideoManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.LogUtil;

/**
 * 百度激励视频广告
 */
public class BaiDuBiddingRewardVideoAd extends BaseBiddingVideoAd {
    private RewardVideoAd mRewardVideoAd;
    private String TAG = "百度激励视频： ";//日志开头
    private BidingAdConfigsBean adConfigsBean;//广告bean类
    /**
     * Seconds since the epoch at the last showVideoAd call, passed with click, completion and
     * reward events. It stays 0 if those events come before any show.
     */
    private long showTime = 0;
    private Activity activity;//上下文
    private BiddingVideoManagerAdCallBack videoManagerAdCallBack;
    private VideoAdCallBack videoAdCallBack;

    @Override
    public void loadVideoAd(Activity activity, final BaseBiddingVideoAd baseBiddingVideoAd, BidingAdConfigsBean adConfigsBean, VideoAdTypeCallBack videoAdTypeCallBack, BiddingVideoManagerAdCallBack videoManagerAdCallBack, final VideoAdCallBack videoAdCallBack) {
        this.videoManagerAdCallBack = videoManagerAdCallBack;
        this.videoAdCallBack = videoAdCallBack;
        this.adConfigsBean = adConfigsBean;
        this.activity = activity;
        try {
            // The listener reads the fields this object holds, so every event uses the bean and
            // callbacks from the latest loadVideoAd call.
            mRewardVideoAd = new RewardVideoAd(activity, this.adConfigsBean.getPlacementID(), new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onAdShow() {
                    float adPrice = 0;
                    if (mRewardVideoAd != null && !TextUtils.isEmpty(mRewardVideoAd.getECPMLevel())) {
                        // The real price is the ECPM string divided by 100, for example "480"
                        // gives 4.8. It is 0 when the SDK returns no ECPM.
                        adPrice = Float.parseFloat(mRewardVideoAd.getECPMLevel()) / 100;
                    }
                    AdExposureInfo info = new AdExposureInfo();
                    info.setAdPlacementId(adConfigsBean.getPlacementID());
                    info.setRealPrice(String.valueOf(adPrice));
                    info.setLimitPrice(adConfigsBean.getPrice_limit());
                    info.setAveragePrice(adConfigsBean.getPrice_avg());
                    info.setAdSource("bd");
                    videoManagerAdCallBack.onVideoAdExposure(info, adConfigsBean, videoAdCallBack);
                }

                @Override
                public void onAdClick() {
                    // Click, completion and reward all carry showTime, so the manager can measure
                    // from the moment show was called.
                    videoManagerAdCallBack.onVideoAdClicked(adConfigsBean, showTime, videoAdCallBack);
                }

                @Override
                public void onAdClose(float v) {
                    // Closing and skipping both end in onVideoAdClose; the float the SDK passes is
                    // not used.
                    videoManagerAdCallBack.onVideoAdClose(videoAdCallBack);
                }

                @Override
                public void playCompletion() {
                    videoManagerAdCallBack.onVideoAdComplete(adConfigsBean, showTime, videoAdCallBack);
                }

                @Override
                public void onAdSkip(float v) {
                    videoManagerAdCallBack.onVideoAdClose(videoAdCallBack);
                }

                @Override
                public void onAdFailed(String err) {
                    LogUtil.e(TAG + err);
                    // SDK failures carry no numeric code here, so 0 is sent with the SDK's
                    // message.
                    videoManagerAdCallBack.onVideoAdError("9300", 0, err, adConfigsBean);
                }

                @Override
                public void onVideoDownloadSuccess() {}


                @Override
                public void onVideoDownloadFailed() {}


                @Override
                public void onAdLoaded() {
                    float adPrice = 0;
                    if (mRewardVideoAd != null && !TextUtils.isEmpty(mRewardVideoAd.getECPMLevel())) {
                        // Price order at load: the SDK ECPM divided by 100, else price_limit as
                        // is, else price_avg as is, else 0. For example, with no ECPM and a limit
                        // of "3.5", the load price is 3.5, not 0.035.
                        adPrice = Float.parseFloat(mRewardVideoAd.getECPMLevel()) / 100;
                    } else {
                        if (adConfigsBean.getPrice_limit() != null && !TextUtils.isEmpty(adConfigsBean.getPrice_limit())) {
                            adPrice = Float.parseFloat(adConfigsBean.getPrice_limit());
                        } else if (adConfigsBean.getPrice_avg() != null && !TextUtils.isEmpty(adConfigsBean.getPrice_avg())) {
                            adPrice = Float.parseFloat(adConfigsBean.getPrice_avg());
                        }
                    }
                    adConfigsBean.setLoadPrice(adPrice);
                    adConfigsBean.setBaseBiddingVideoAd(baseBiddingVideoAd);
                    videoManagerAdCallBack.onVideoAdLoaded(adConfigsBean);
                }

                @Override
                public void onRewardVerify(boolean success) {
                    // Only a successful verification is forwarded; a failed one produces no
                    // callback.
                    if (success) {
                        videoManagerAdCallBack.onRewardVerify(adConfigsBean, showTime, videoAdCallBack);
                    }
                }
            });
            // The download-confirm policy comes from the settings helper, with 3 passed as the
            // default, and must be set before load.
            int confirmPolicy = AdSettingHelper.getInstance().getIntFromSetting("reward_download_confirm_policy", 3);
            mRewardVideoAd.setDownloadAppConfirmPolicy(confirmPolicy);
            mRewardVideoAd.load(); // 加载广告（获取广告物料数据）
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // Exceptions while creating or starting the load become a video error with code 93003
            // and the exception message.
            videoManagerAdCallBack.onVideoAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showVideoAd() {//广告展示
        // Both guards report through onVideoAdError with code 93003 and return without showing. A
        // null ad means loadVideoAd never created it.
        if (mRewardVideoAd==null){
            LogUtil.e(TAG + "mRewardVideoAd is null");
            videoManagerAdCallBack.onVideoAdError("9300", 93003, "RewardVideoAd is null", adConfigsBean);
            return;
        }
        // isReady is false when the video is not cached, was already shown or has expired.
        if (!mRewardVideoAd.isReady()) {
            LogUtil.e(TAG + "视频广告未缓存/已展示/已过期");
            videoManagerAdCallBack.onVideoAdError("9300", 93003, "视频广告未缓存/已展示/已过期", adConfigsBean);
            return;
        }
        // Skip-dialog and reward-countdown flags are read at each show, each defaulting to false.
        boolean showDialog = AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_dialog", false);
        this.mRewardVideoAd.setShowDialogOnSkip(showDialog);
        boolean countdown = AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_countdown" , false);
        this.mRewardVideoAd.setUseRewardCountdown(countdown);
        // Recorded just before show so that later events measure from this moment.
        showTime = System.currentTimeMillis() / 1000;
        this.mRewardVideoAd.show();
    }

}
