package com.valmevik.ntadsdk.biddingad.ks.fullscreen;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingVideoManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.List;

/**
 * 快手全屏视频广告（竞价）：loadVideoAd 只加载并报价，showVideoAd 播放
 */
public class KSBiddingFullScreenVideoAd extends BaseBiddingVideoAd {
    private final String TAG = "快手全屏视频广告:";
    private BiddingVideoManagerAdCallBack videoManagerAdCallBack;
    private BidingAdConfigsBean adConfigsBean;
    private KsFullScreenVideoAd mFullScreenVideoAd;
    private Activity activity;
    private long showTime = 0L;

    @Override
    public void loadVideoAd(Activity activity, final BaseBiddingVideoAd baseBiddingVideoAd, final BidingAdConfigsBean adConfigsBean, VideoAdTypeCallBack videoAdTypeCallBack, final BiddingVideoManagerAdCallBack videoManagerAdCallBack, final VideoAdCallBack videoAdCallBack) {
        this.videoManagerAdCallBack = videoManagerAdCallBack;
        this.adConfigsBean = adConfigsBean;
        this.activity = activity;
        try {
            mFullScreenVideoAd = null;
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfigsBean.getPlacementID().trim())).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.e(TAG + msg);
                    videoManagerAdCallBack.onVideoAdError("9300", code, msg, adConfigsBean);
                }

                @Override
                public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {

                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                    if (adList == null || adList.size() == 0) {
                        LogUtil.e(TAG + "暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
                        videoManagerAdCallBack.onVideoAdError("9300", 93001, "暂无可用激励视频广告", adConfigsBean);
                        return;
                    }
                    mFullScreenVideoAd = adList.get(0);
                    if (!mFullScreenVideoAd.isAdEnable()) {
                        LogUtil.e(TAG + "暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
                        videoManagerAdCallBack.onVideoAdError("9300", 93001, "暂无可用激励视频广告", adConfigsBean);
                        return;
                    }
                    mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onVideoPlayStart() {
                            float realPrice = 0;
                            if (mFullScreenVideoAd.getECPM() > 0) {
                                realPrice = mFullScreenVideoAd.getECPM() / 100f;
                            }
                            AdExposureInfo info = new AdExposureInfo();
                            info.setAdPlacementId(adConfigsBean.getPlacementID());
                            info.setRealPrice(String.valueOf(realPrice));
                            info.setLimitPrice(adConfigsBean.getPrice_limit());
                            info.setAveragePrice(adConfigsBean.getPrice_avg());
                            info.setAdSource("ks");
                            videoManagerAdCallBack.onVideoAdExposure(info, adConfigsBean, videoAdCallBack);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            videoManagerAdCallBack.onVideoAdComplete(adConfigsBean, showTime, videoAdCallBack);
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            LogUtil.e(TAG + "播放出错");
                            videoManagerAdCallBack.onVideoAdError("9300", 93001, "播放出错", adConfigsBean);
                        }

                        @Override
                        public void onSkippedVideo() {
                            videoManagerAdCallBack.onVideoAdSkip(videoAdCallBack);
                        }

                        @Override
                        public void onPageDismiss() {
                            videoManagerAdCallBack.onVideoAdClose(videoAdCallBack);
                        }

                        @Override
                        public void onAdClicked() {
                            videoManagerAdCallBack.onVideoAdClicked(adConfigsBean, showTime, videoAdCallBack);
                        }
                    });
                    float loadPrice;
                    if (mFullScreenVideoAd.getECPM() > 0) {
                        loadPrice = mFullScreenVideoAd.getECPM() / 100f;
                    } else {
                        loadPrice = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg());
                    }
                    adConfigsBean.setLoadPrice(loadPrice);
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

    @Override
    public void showVideoAd() {
        if (mFullScreenVideoAd != null) {
            showTime = System.currentTimeMillis() / 1000;
            mFullScreenVideoAd.showFullScreenVideoAd(activity, null);
        }
    }
}
