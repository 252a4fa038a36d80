package com.valmevik.ntadsdk.biddingad.tt.sdkad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingVideoManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;

/**
 * 头条激励视频广告（竞价）：loadVideoAd 只加载并报价，showVideoAd 播放
 */
public class TTBiddingRewardVideoAd extends BaseBiddingVideoAd {
    protected String TAG = "头条激励视频广告:";
    private BiddingVideoManagerAdCallBack videoManagerAdCallBack;
    private BidingAdConfigsBean adConfigsBean;
    private TTRewardVideoAd mttRewardVideoAd;
    private Activity activity;
    private long showTime = 0L;

    @Override
    public void loadVideoAd(Activity activity, final BaseBiddingVideoAd baseBiddingVideoAd, final BidingAdConfigsBean adConfigsBean, VideoAdTypeCallBack videoAdTypeCallBack, final BiddingVideoManagerAdCallBack videoManagerAdCallBack, final VideoAdCallBack videoAdCallBack) {
        this.videoManagerAdCallBack = videoManagerAdCallBack;
        this.adConfigsBean = adConfigsBean;
        this.activity = activity;
        try {
            mttRewardVideoAd = null;
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            mTTAdNative.loadRewardVideoAd(adSlot(activity, adConfigsBean.getPlacementID()), new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG + message);
                    videoManagerAdCallBack.onVideoAdError("9300", code, message, adConfigsBean);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    mttRewardVideoAd = ad;
                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            AdExposureInfo info = new AdExposureInfo();
                            info.setAdPlacementId(adConfigsBean.getPlacementID());
                            info.setRealPrice("0.00");
                            info.setLimitPrice(adConfigsBean.getPrice_limit());
                            info.setAveragePrice(adConfigsBean.getPrice_avg());
                            info.setAdSource("csj");
                            videoManagerAdCallBack.onVideoAdExposure(info, adConfigsBean, videoAdCallBack);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            videoManagerAdCallBack.onVideoAdClicked(adConfigsBean, showTime, videoAdCallBack);
                        }

                        @Override
                        public void onAdClose() {
                            videoManagerAdCallBack.onVideoAdClose(videoAdCallBack);
                        }

                        @Override
                        public void onVideoComplete() {
                            videoManagerAdCallBack.onVideoAdComplete(adConfigsBean, showTime, videoAdCallBack);
                        }

                        @Override
                        public void onVideoError() {
                            LogUtil.e(TAG + "播放出错");
                            videoManagerAdCallBack.onVideoAdError("9300", 93001, "播放出错", adConfigsBean);
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            if (rewardVerify) {
                                videoManagerAdCallBack.onRewardVerify(adConfigsBean, showTime, videoAdCallBack);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            videoManagerAdCallBack.onVideoAdSkip(videoAdCallBack);
                        }
                    });
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    // 穿山甲不回传价格，按保价、均价出价
                    adConfigsBean.setLoadPrice(BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg()));
                    adConfigsBean.setBaseBiddingVideoAd(baseBiddingVideoAd);
                    videoManagerAdCallBack.onVideoAdLoaded(adConfigsBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            videoManagerAdCallBack.onVideoAdError("9300", 93003, e.getMessage(), adConfigsBean);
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
    public void showVideoAd() {
        if (mttRewardVideoAd != null && activity != null && !activity.isFinishing()) {
            showTime = System.currentTimeMillis() / 1000;
            mttRewardVideoAd.showRewardVideoAd(activity);
        } else if (videoManagerAdCallBack != null) {
            videoManagerAdCallBack.onVideoAdExposeError("9300", 93003, "广告未就绪或页面已关闭", adConfigsBean);
        }
    }
}
