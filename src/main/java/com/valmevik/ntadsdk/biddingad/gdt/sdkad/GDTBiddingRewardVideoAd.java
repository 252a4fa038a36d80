package com.valmevik.ntadsdk.biddingad.gdt.sdkad;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.ad.gdt.utils.DownloadConfirmHelper;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingVideoManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.Map;

/**
 * 广点通激励视频广告（竞价）：loadVideoAd 只加载并报价，showVideoAd 播放
 */
public class GDTBiddingRewardVideoAd extends BaseBiddingVideoAd {
    private final String TAG = "广点通激励视频广告:";
    private RewardVideoAD rewardVideoAD;
    private BiddingVideoManagerAdCallBack videoManagerAdCallBack;
    private BidingAdConfigsBean adConfigsBean;
    private long showTime = 0L;

    @Override
    public void loadVideoAd(Activity activity, final BaseBiddingVideoAd baseBiddingVideoAd, final BidingAdConfigsBean adConfigsBean, VideoAdTypeCallBack videoAdTypeCallBack, final BiddingVideoManagerAdCallBack videoManagerAdCallBack, final VideoAdCallBack videoAdCallBack) {
        this.videoManagerAdCallBack = videoManagerAdCallBack;
        this.adConfigsBean = adConfigsBean;
        try {
            rewardVideoAD = new RewardVideoAD(activity, adConfigsBean.getPlacementID(), new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    float price;
                    if (rewardVideoAD.getECPM() > 0) {
                        price = rewardVideoAD.getECPM() / 100f;
                    } else {
                        price = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg());
                    }
                    adConfigsBean.setLoadPrice(price);
                    adConfigsBean.setBaseBiddingVideoAd(baseBiddingVideoAd);
                    videoManagerAdCallBack.onVideoAdLoaded(adConfigsBean);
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
                    float price = 0;
                    if (rewardVideoAD.getECPM() > 0) {
                        price = rewardVideoAD.getECPM() / 100f;
                    }
                    AdExposureInfo info = new AdExposureInfo();
                    info.setAdPlacementId(adConfigsBean.getPlacementID());
                    info.setRealPrice(String.valueOf(price));
                    info.setLimitPrice(adConfigsBean.getPrice_limit());
                    info.setAveragePrice(adConfigsBean.getPrice_avg());
                    info.setAdSource("gdt");
                    videoManagerAdCallBack.onVideoAdExposure(info, adConfigsBean, videoAdCallBack);
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    videoManagerAdCallBack.onRewardVerify(adConfigsBean, showTime, videoAdCallBack);
                }

                @Override
                public void onADClick() {
                    videoManagerAdCallBack.onVideoAdClicked(adConfigsBean, showTime, videoAdCallBack);
                }

                @Override
                public void onVideoComplete() {
                    videoManagerAdCallBack.onVideoAdComplete(adConfigsBean, showTime, videoAdCallBack);
                }

                @Override
                public void onADClose() {
                    videoManagerAdCallBack.onVideoAdClose(videoAdCallBack);
                }

                @Override
                public void onError(AdError error) {
                    LogUtil.e(TAG + error.getErrorMsg());
                    videoManagerAdCallBack.onVideoAdError("9300", error.getErrorCode(), error.getErrorMsg(), adConfigsBean);
                }
            }, false);
            if (!NTAdManager.getDirectDownload()) {
                rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            rewardVideoAD.loadAD();
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            videoManagerAdCallBack.onVideoAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showVideoAd() {
        if (rewardVideoAD.hasShown()) {
            LogUtil.e(TAG + "此条广告已经展示过，请再次请求广告后进行广告展示！");
            videoManagerAdCallBack.onVideoAdExposeError("9300", 93001, "此条广告已经展示过", adConfigsBean);
        } else if (!rewardVideoAD.isValid()) {
            LogUtil.e(TAG + "激励视频广告已过期，请再次请求广告后进行广告展示！");
            videoManagerAdCallBack.onVideoAdExposeError("9300", 93001, "激励视频广告已过期", adConfigsBean);
        } else {
            showTime = System.currentTimeMillis() / 1000;
            rewardVideoAD.showAD();
        }
    }
}
