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
 * 头条全屏视频广告：showVideoAd 只加载，showVideo 播放
 */
public class TTFullScreenVideoAd extends BaseVideoAd {
    protected String TAG = "头条全屏视频广告:";
    private com.bytedance.sdk.openadsdk.TTFullScreenVideoAd mttFullVideoAd;
    private Activity activity;

    @Override
    public void showVideoAd(Activity activity, String videoPlaceId, final VideoAdConfigBean.AdConfigsBean adConfigsBean, VideoAdTypeCallBack videoAdTypeCallBack, final VideoManagerAdCallBack videoAdCallBack) {
        this.activity = activity;
        try {
            mttFullVideoAd = null;
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            mTTAdNative.loadFullScreenVideoAd(adSlot(activity, adConfigsBean.getPlacementID()), new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG + message);
                    videoAdCallBack.onVideoAdError("9300", code, message, adConfigsBean);
                }

                @Override
                public void onFullScreenVideoAdLoad(com.bytedance.sdk.openadsdk.TTFullScreenVideoAd ad) {
                    mttFullVideoAd = ad;
                    ad.setFullScreenVideoAdInteractionListener(new com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
                        public void onSkippedVideo() {
                            videoAdCallBack.onVideoAdSkip();
                        }
                    });
                }

                @Override
                public void onFullScreenVideoCached(com.bytedance.sdk.openadsdk.TTFullScreenVideoAd ad) {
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
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(activity);
        }
    }
}
