/*
 * Loads and shows a Baidu rewarded video and forwards its lifecycle events to the SDK's video
 * callback. showVideoAd stores the callback and config, then creates the ad with a listener and a
 * download-confirm policy read from settings, and starts the load. showVideo later checks that the
 * ad exists and is ready, applies two display settings and shows it. Calls must come in that
 * order, because showVideo reads the ad and callback that showVideoAd sets. Errors during setup or
 * show are reported through onVideoAdError with the group code "9300".
 */
package com.valmevik.ntadsdk.ad.baidu.sdkad;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.valmevik.ntadsdk.bean.VideoAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseVideoAd;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.manager.VideoManagerAdCallBack;
import com.valmevik.ntadsdk.utils.LogUtil;

public class BaiDuRewardVideoAd extends BaseVideoAd {

    private String TAG = "百度激励视频： ";
    /**
     * Set in showVideoAd just before load. It is read by the listener's onAdLoaded for the eCPM
     * and by showVideo.
     */
    private RewardVideoAd mRewardVideoAd;
    private VideoManagerAdCallBack videoAdCallBack;
    private Activity activity;
    private VideoAdConfigBean.AdConfigsBean adConfigsBean;

    @Override
    public void showVideoAd(Activity activity, String adPlacementID, VideoAdConfigBean.AdConfigsBean adConfigsBean, VideoAdTypeCallBack videoAdTypeCallBack, VideoManagerAdCallBack videoAdCallBack) {
        this.videoAdCallBack = videoAdCallBack;
        this.adConfigsBean = adConfigsBean;
        this.activity = activity;
        try {
            final RewardVideoAd.RewardVideoAdListener listener = new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onAdShow() {
                    videoAdCallBack.onVideoAdExposure("");
                }

                @Override
                public void onAdClick() {
                    videoAdCallBack.onVideoAdClicked();
                }

                @Override
                public void onAdClose(float v) {
                    videoAdCallBack.onVideoAdClose();
                }

                @Override
                public void onAdFailed(String s) {
                    LogUtil.e(TAG + s);
                    // Load failures carry code 0 together with the SDK's message.
                    videoAdCallBack.onVideoAdError("9300", 0, s, adConfigsBean);
                }

                @Override
                public void playCompletion() {
                    videoAdCallBack.onVideoAdComplete();
                }

                @Override
                public void onAdLoaded() {
                    // Only a positive level is passed on, divided by 100: "80" yields 0.8, which
                    // is sent as "0.8". An empty level sends "", and a zero or negative level
                    // sends no eCPM at all. Success is reported afterwards either way.
                    if (mRewardVideoAd != null && !TextUtils.isEmpty(mRewardVideoAd.getECPMLevel())) {
                        float ecpm = Float.parseFloat(mRewardVideoAd.getECPMLevel());
                        if (ecpm > 0) {
                            videoAdCallBack.onVideoPreEcpm(ecpm / 100 + "");
                        }
                    } else {
                        videoAdCallBack.onVideoPreEcpm("");
                    }
                    videoAdCallBack.onVideoAdSuccess();
                }

                @Override
                public void onAdSkip(float v) {
                    videoAdCallBack.onVideoAdClose();
                }

                @Override
                public void onRewardVerify(boolean b) {
                    // The flag b is not passed on; onRewardVerify fires only when b is true.
                    if (b) {
                        videoAdCallBack.onRewardVerify();
                    }
                }

                @Override
                public void onVideoDownloadFailed() {

                }

                @Override
                public void onVideoDownloadSuccess() {

                }
            };
            mRewardVideoAd = new RewardVideoAd(activity, adConfigsBean.getPlacementID(), listener);
            // The policy comes from the "reward_download_confirm_policy" setting, with 3 as the
            // default handed to the helper.
            int downloadAppConfirmPolicy = AdSettingHelper.getInstance().getIntFromSetting("reward_download_confirm_policy", 3);
            mRewardVideoAd.setDownloadAppConfirmPolicy(downloadAppConfirmPolicy);
            mRewardVideoAd.load();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // An exception during construction or load is reported as an error with code 9_30_03
            // rather than propagating to the caller.
            videoAdCallBack.onVideoAdError("9300", 9_30_03, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showVideo() {
        // Both guards report through onVideoAdError with code 9_30_03 and return, so show is
        // reached only for an ad that exists and is ready.
        if (mRewardVideoAd == null) {
            LogUtil.e(TAG + "mRewardVideoAd is null");
            videoAdCallBack.onVideoAdError("9300", 9_30_03, "RewardVideoAd is null", adConfigsBean);
            return;
        }
        if (!mRewardVideoAd.isReady()) {
            LogUtil.e(TAG + "视频广告未缓存/已展示/已过期");
            videoAdCallBack.onVideoAdError("9300", 9_30_03, "视频广告未缓存/已展示/已过期", adConfigsBean);
            return;
        }
        // Both display options are read at show time rather than load time, so a setting changed
        // between load and show takes effect. Each defaults to false.
        boolean rewardShowDialog = AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_dialog", false);
        mRewardVideoAd.setShowDialogOnSkip(rewardShowDialog);
        boolean rewardShowCountdown = AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_countdown", false);
        mRewardVideoAd.setUseRewardCountdown(rewardShowCountdown);
        mRewardVideoAd.show();
    }
}
