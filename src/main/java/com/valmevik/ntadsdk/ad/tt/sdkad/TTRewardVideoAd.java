package com.valmevik.ntadsdk.ad.tt.sdkad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valmevik.ntadsdk.bean.VideoAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseVideoAd;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.manager.VideoManagerAdCallBack;
import com.valmevik.ntadsdk.utils.LogUtil;

/**
 * 头条激励视频广告：showVideoAd 只加载，showVideo 播放
 */
public class TTRewardVideoAd extends BaseVideoAd {
    protected String TAG = "头条激励视频广告:";
    private com.bytedance.sdk.openadsdk.TTRewardVideoAd mttRewardVideoAd;
    private Activity activity;

    @Override
    public void showVideoAd(Activity activity, String videoPlaceId, final VideoAdConfigBean.AdConfigsBean adConfigsBean, VideoAdTypeCallBack videoAdTypeCallBack, final VideoManagerAdCallBack videoAdCallBack) {
        this.activity = activity;
        try {
            mttRewardVideoAd = null;
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            mTTAdNative.loadRewardVideoAd(adSlot(activity, adConfigsBean.getPlacementID()), new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG + message);
                    videoAdCallBack.onVideoAdError("9300", code, message, adConfigsBean);
                }

                @Override
                public void onRewardVideoAdLoad(com.bytedance.sdk.openadsdk.TTRewardVideoAd ad) {
                    mttRewardVideoAd = ad;
                    ad.setRewardAdInteractionListener(new com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            videoAdCallBack.onVideoAdExposure("");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            videoAdCallBack.onVideoAdClicked();
                        }

                        @Override
                        public void onAdClose() {
                            videoAdCallBack.onVideoAdClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            videoAdCallBack.onVideoAdComplete();
                        }

                        @Override
                        public void onVideoError() {
                            LogUtil.e(TAG + "播放出错");
                            videoAdCallBack.onVideoAdError("9300", 93001, "播放出错", adConfigsBean);
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            if (rewardVerify) {
                                videoAdCallBack.onRewardVerify();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            videoAdCallBack.onVideoAdSkip();
                        }
                    });
                }

                @Override
                public void onRewardVideoCached(com.bytedance.sdk.openadsdk.TTRewardVideoAd ad) {
                    videoAdCallBack.onVideoAdSuccess();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            videoAdCallBack.onVideoAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    /**
     * 穿山甲请求参数，模板渲染的子类带上模板尺寸
     */
    protected AdSlot adSlot(Activity activity, String codeId) {
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
    }

    @Override
    public void showVideo() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(activity);
        }
    }
}
