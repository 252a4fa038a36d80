/*
 * Loads one reward video from the KsAdSDK for a bidding round and plays it on demand. loadVideoAd
 * stores the caller's activity, config and callbacks in fields and requests an ad for the
 * configured placement. Once an ad arrives, it attaches a listener that relays playback, reward
 * and click events to the BiddingVideoManagerAdCallBack, then reports a bid price through
 * onVideoAdLoaded. showVideoAd must follow a successful load; it stamps showTime, which the
 * listener passes along with later complete, reward and click events.
 */
package com.valmevik.ntadsdk.biddingad.ks.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingVideoManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.List;

/**
 * Describe：Kuaishou bidding reward video ad
 */

public class KSBiddingRewardVideoAd extends BaseBiddingVideoAd {

    private BiddingVideoManagerAdCallBack videoManagerAdCallBack;
    private BidingAdConfigsBean adConfigsBean;
    /**
     * Ad chosen by the last load. It is cleared at the start of each load and when the ad is
     * disabled, so showVideoAd does nothing until a usable ad has loaded.
     */
    private KsRewardVideoAd mRewardVideoAd;
    private Activity activity;
    private String TAG = "\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\uff1a ";
    private VideoAdCallBack videoAdCallBack;
    /**
     * Show time in epoch seconds, set by showVideoAd. The listener reads this field when an event
     * fires, so events carry the latest show time, or 0 if the ad was never shown.
     */
    private long showTime = 0l;

    @Override
    public void loadVideoAd(final Activity activity, final BaseBiddingVideoAd baseBiddingVideoAd, final BidingAdConfigsBean adConfigsBean, VideoAdTypeCallBack videoAdTypeCallBack, final BiddingVideoManagerAdCallBack videoManagerAdCallBack, VideoAdCallBack videoAdCallBack) {
        this.videoManagerAdCallBack = videoManagerAdCallBack;
        this.videoAdCallBack = videoAdCallBack;
        this.adConfigsBean = adConfigsBean;
        this.activity = activity;

        try {
            mRewardVideoAd = null;
            // The placement ID is trimmed and parsed as a long. A non-numeric or missing ID throws
            // here and is reported by the catch below with code 93003 instead of reaching the SDK.
            KsScene scene = new KsScene.Builder(Long.parseLong(this.adConfigsBean.getPlacementID().trim()))
                    .build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtil.e(TAG + s);
                    // SDK load failures are forwarded with the SDK's own code and message, under
                    // the same "9300" group used for the other failures in this class.
                    videoManagerAdCallBack.onVideoAdError("9300", i, s, adConfigsBean);

                }

                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> list) {

                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    if (list != null && list.size() > 0) {
                        // Only the first ad in the list is used; any others are ignored.
                        mRewardVideoAd = list.get(0);
                        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
                            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                                @Override
                                public void onPageDismiss() {
                                    videoManagerAdCallBack.onVideoAdClose(videoAdCallBack);
                                }

                                @Override
                                public void onVideoPlayError(int i, int i1) {
                                    // Playback failures go through the same error callback as load
                                    // failures, with the fixed code 93001; the SDK's two error
                                    // codes are not passed on.
                                    videoManagerAdCallBack.onVideoAdError("9300", 93001, "\u64ad\u653e\u51fa\u9519", adConfigsBean);
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    videoManagerAdCallBack.onVideoAdComplete(adConfigsBean, showTime, videoAdCallBack);
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    // Actual price for the exposure report is the ECPM divided by
                                    // 100, e.g. ECPM 1500 gives 15.0. With no positive ECPM it
                                    // stays 0, with no fallback to the configured prices that the
                                    // bid uses.
                                    float realPrice = 0;
                                    if (mRewardVideoAd.getECPM() > 0) {
                                        realPrice = mRewardVideoAd.getECPM() / 100f;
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
                                public void onVideoSkipToEnd(long l) {

                                }

                                @Override
                                public void onRewardVerify() {
                                    videoManagerAdCallBack.onRewardVerify(adConfigsBean, showTime, videoAdCallBack);
                                }

                                @Override
                                public void onExtraRewardVerify(int i) {

                                }

                                @Override
                                public void onRewardStepVerify(int i, int i1) {

                                }

                                @Override
                                public void onAdClicked() {
                                    videoManagerAdCallBack.onVideoAdClicked(adConfigsBean, showTime, videoAdCallBack);
                                }
                            });

                        } else {
                            // An ad that is missing or not enabled is dropped and reported as
                            // unavailable, and the return skips pricing and the loaded callback.
                            mRewardVideoAd = null;
                            videoManagerAdCallBack.onVideoAdError("9300", 93001, "\u6682\u65e0\u53ef\u7528\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a", adConfigsBean);
                            return;
                        }
                        // Bid price: the ad's ECPM, otherwise the configured limit price, otherwise the average price
                        float loadPrice = 0;
                        // For example, ECPM 2000 bids 20.0 whatever the config says, while ECPM 0
                        // with price_limit "8.5" bids 8.5. With no ECPM and both config strings
                        // null or empty, the bid stays 0.
                        if (mRewardVideoAd.getECPM() > 0) {
                            loadPrice = mRewardVideoAd.getECPM() / 100f;
                        } else if (adConfigsBean.getPrice_limit() != null && !TextUtils.isEmpty(adConfigsBean.getPrice_limit())) {
                            loadPrice = Float.parseFloat(adConfigsBean.getPrice_limit());
                        } else if (adConfigsBean.getPrice_avg() != null && !TextUtils.isEmpty(adConfigsBean.getPrice_avg())) {
                            loadPrice = Float.parseFloat(adConfigsBean.getPrice_avg());
                        }
                        adConfigsBean.setLoadPrice(loadPrice);
                        // Attaching this instance to the bean lets whoever receives
                        // onVideoAdLoaded reach the ad object through the bean.
                        adConfigsBean.setBaseBiddingVideoAd(baseBiddingVideoAd);
                        videoManagerAdCallBack.onVideoAdLoaded(adConfigsBean);
                    } else {
                        videoManagerAdCallBack.onVideoAdError("9300", 93001, "\u6682\u65e0\u53ef\u7528\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a", adConfigsBean);

                    }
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
        // Calling this before the load callback or after a failed load has no effect and fires no
        // callbacks.
        if (mRewardVideoAd != null) {
            showTime = System.currentTimeMillis() / 1000;

            // Plays in portrait, in the activity stored by the most recent loadVideoAd.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            mRewardVideoAd.showRewardVideoAd(this.activity, videoPlayConfig);


        }
    }
}
