/*
 * Loads a rewarded video through the com.qq.e RewardVideoAD and shows it once on request, passing
 * each listener event on to a VideoManagerAdCallBack. showVideoAd stores the callback and config
 * bean in fields, builds the ad, attaches the download-confirm listener when direct download is
 * off, and starts loading. showVideo must come after that call. It checks that the ad has not been
 * shown yet and is still valid before calling showAD. Load errors, setup exceptions and refused
 * shows all reach onVideoAdError together with the config bean.
 */
package com.valmevik.ntadsdk.ad.gdt.sdkad;

import android.app.Activity;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.ad.gdt.utils.DownloadConfirmHelper;
import com.valmevik.ntadsdk.bean.VideoAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseVideoAd;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.manager.VideoManagerAdCallBack;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GDTRewardVideoAd extends BaseVideoAd {
    private final String TAG = "广点通激励视频广告:";
    private RewardVideoAD rewardVideoAD;
    /**
     * Stored so that showVideo can report a refused show after showVideoAd has returned.
     */
    private VideoManagerAdCallBack videoAdCallBack;
    private VideoAdConfigBean.AdConfigsBean adConfigsBean;

    @Override
    public void showVideoAd(Activity activity, String slot_id, final VideoAdConfigBean.AdConfigsBean itemData, VideoAdTypeCallBack
            videoAdTypeCallBack, final VideoManagerAdCallBack videoAdCallBack) {
        try {
            this.videoAdCallBack = videoAdCallBack;
            this.adConfigsBean = itemData;
            // The listener reads rewardVideoAD in onADLoad, so the field must be assigned before
            // loadAD runs.
            rewardVideoAD = new RewardVideoAD(activity, itemData.getPlacementID(), new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    // A positive eCPM is divided by 100, so 800 becomes "8.0", and zero or less
                    // becomes an empty string. Success is reported only after the eCPM.
                    if(rewardVideoAD.getECPM() > 0){
                        videoAdCallBack.onVideoPreEcpm(String.valueOf(rewardVideoAD.getECPM() *1.0f / 100));
                    }else {
                        videoAdCallBack.onVideoPreEcpm("");
                    }
                    videoAdCallBack.onVideoAdSuccess();
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADShow() {
                }

                @Override
                public void onADExpose() {
                    LogUtil.e(TAG + "曝光");
                    videoAdCallBack.onVideoAdExposure("");
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    // The SDK's reward map is ignored. Only the fact that a reward happened is
                    // passed on.
                    videoAdCallBack.onRewardVerify();
                }

                @Override
                public void onADClick() {
                    videoAdCallBack.onVideoAdClicked();
                }

                @Override
                public void onVideoComplete() {
                    videoAdCallBack.onVideoAdComplete();
                }

                @Override
                public void onADClose() {
                    videoAdCallBack.onVideoAdClose();
                }

                @Override
                public void onError(AdError error) {
                    LogUtil.e(TAG + error.getErrorMsg());
                    videoAdCallBack.onVideoAdError("9300", error.getErrorCode(), error.getErrorMsg(), itemData);
                }
            }, false);
            // The shared confirm listener is attached only when direct download is turned off.
            if (!NTAdManager.getDirectDownload()) {
                rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            rewardVideoAD.loadAD();
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            // An exception during setup or loading is reported with 93003 and the exception
            // message.
            videoAdCallBack.onVideoAdError("9300", 93003, e.getMessage(), itemData);
        }
    }


    @Override
    public void showVideo() {
        // The checks run in a fixed order. An ad that has already been shown is refused first,
        // then an ad that isValid rejects. Both cases report 93001 with their own message, and
        // only an unshown, valid ad reaches showAD.
        if (!rewardVideoAD.hasShown()) {
            if (rewardVideoAD.isValid()) {
                rewardVideoAD.showAD();
            } else {
                LogUtil.e(TAG + "激励视频广告已过期，请再次请求广告后进行广告展示！");
                videoAdCallBack.onVideoAdError("9300", 93001, "激励视频广告已过期", adConfigsBean);
            }
        } else {
            LogUtil.e(TAG + "此条广告已经展示过，请再次请求广告后进行广告展示！");
            videoAdCallBack.onVideoAdError("9300", 93001, "此条广告已经展示过", adConfigsBean);
        }
    }

}
