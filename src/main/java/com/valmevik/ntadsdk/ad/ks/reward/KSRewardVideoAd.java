/*
 * Loads a Kuaishou rewarded video through KsAdSDK for one placement and passes its load and
 * playback events to the manager callback. showVideoAd saves the activity, config and callback,
 * clears any earlier ad and starts a load. Its listener keeps the first returned ad, reports that
 * ad's price, attaches the interaction listener and then signals success. showVideo plays the kept
 * ad in the activity saved by showVideoAd, so it does something only after a load has succeeded.
 * Parse, load and playback failures are all reported through onVideoAdError with group code
 * "9300".
 */
package com.valmevik.ntadsdk.ad.ks.reward;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valmevik.ntadsdk.bean.VideoAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseVideoAd;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.manager.VideoManagerAdCallBack;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.List;

/**
 * @describe 快手激励视频广告
 */
public class KSRewardVideoAd extends BaseVideoAd {
    private final String TAG = "快手激励视频：" + " ";
    //视频广告回调
    private VideoManagerAdCallBack videoAdCallBack;
    //视频控制类
    private KsRewardVideoAd mRewardVideoAd;
    //广告配置类
    private VideoAdConfigBean.AdConfigsBean adConfigsBean;
    private Activity activity;

    @Override
    public void showVideoAd(Activity activity, String appId, final VideoAdConfigBean.AdConfigsBean adConfigsBean, VideoAdTypeCallBack videoAdTypeCallBack, final VideoManagerAdCallBack videoAdCallBack) {

        this.videoAdCallBack = videoAdCallBack;
        this.adConfigsBean = adConfigsBean;
        KSRewardVideoAd.this.activity = activity;

        try {
            // Cleared before each request so that showVideo does nothing until a new ad arrives. A
            // failed load leaves the field null.
            mRewardVideoAd = null;
            // The placement ID must be a decimal number once trimmed. A non-numeric or null ID
            // throws here, and the catch reports it as error 93003.
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfigsBean.getPlacementID().trim())).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.e(TAG + msg);
                    // Load failures pass on the SDK's own error code and message unchanged.
                    videoAdCallBack.onVideoAdError("9300", code, msg, adConfigsBean);

                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    if (list != null && list.size() > 0) {
                        mRewardVideoAd = list.get(0);
                        // The ECPM is divided by 100 and sent as a float string, so 1250 becomes
                        // "12.5". A zero or negative value is sent as an empty string.
                        if (mRewardVideoAd.getECPM() > 0) {
                            videoAdCallBack.onVideoPreEcpm(String.valueOf(mRewardVideoAd.getECPM() / 100.0f));
                        } else {
                            videoAdCallBack.onVideoPreEcpm("");
                        }

                        // Only an ad that the SDK reports as enabled gets a listener and counts as
                        // loaded. Any other ad is dropped and reported as unavailable.
                        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
                            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    videoAdCallBack.onVideoAdClicked();
                                }

                                @Override
                                public void onPageDismiss() {
                                    videoAdCallBack.onVideoAdClose();
                                }

                                @Override
                                public void onVideoPlayError(int i, int i1) {
                                    // Playback errors are reported with the fixed code 93001, and
                                    // the SDK's two error values are ignored.
                                    videoAdCallBack.onVideoAdError("9300", 93001, "播放出错", adConfigsBean);
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    videoAdCallBack.onVideoAdComplete();
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    // The start of playback is reported as the exposure, with an
                                    // empty argument.
                                    videoAdCallBack.onVideoAdExposure("");
                                }

                                // Skip-to-end, extra-reward and step-reward events are received
                                // but not forwarded.
                                @Override
                                public void onVideoSkipToEnd(long l) {

                                }

                                @Override
                                public void onRewardVerify() {
                                    videoAdCallBack.onRewardVerify();
                                }

                                @Override
                                public void onExtraRewardVerify(int i) {

                                }

                                @Override
                                public void onRewardStepVerify(int i, int i1) {

                                }
                            });
                        } else {
                            mRewardVideoAd = null;
                            videoAdCallBack.onVideoAdError("9300", 93001, "暂无可用激励视频广告", adConfigsBean);
                            return;
                        }
                        // Success is signalled only after the price and the listener are in place,
                        // so the caller may call showVideo from then on.
                        videoAdCallBack.onVideoAdSuccess();

                    } else {
                        // A null or empty ad list is reported the same way as a disabled ad.
                        videoAdCallBack.onVideoAdError("9300", 93001, "暂无可用激励视频广告", adConfigsBean);
                    }

                }

                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> list) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // The exception message is passed as is and may be null.
            videoAdCallBack.onVideoAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }


    }

    @Override
    public void showVideo() {
        // If no ad has been kept, the call returns silently and nothing is shown.
        if (mRewardVideoAd != null) {
            // Forces portrait playback. The activity used is the one saved by the last showVideoAd
            // call.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            mRewardVideoAd.showRewardVideoAd(activity, config);
        }
    }
}
