/*
 * Loads a full-screen video ad through KsAdSDK for one configured placement and relays its load
 * and playback events to a manager callback. showVideoAd stores the activity, config and callback
 * in fields and requests ads for the parsed placement ID. The load listener keeps the first ad,
 * reports its eCPM, attaches the playback listener and only then reports success. showVideo later
 * plays that stored ad on the stored activity, so it depends on a completed load. Failures are
 * reported through onVideoAdError under the code group "9300".
 */
package com.valmevik.ntadsdk.ad.ks.fullscreen;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valmevik.ntadsdk.bean.VideoAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseVideoAd;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.manager.VideoManagerAdCallBack;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.List;

/**
 * 功能描述：快手全屏视频广告
 */

public class KSFullScreenVideoAd extends BaseVideoAd {
    private final String TAG = "快手全屏视频广告:";
    private com.kwad.sdk.api.KsFullScreenVideoAd mFullScreenVideoAd;
    private VideoManagerAdCallBack videoAdCallBack;
    private VideoAdConfigBean.AdConfigsBean adConfigsBean;
    private Activity activity;

    @Override
    public void showVideoAd(final Activity activity, String complaintUrl, final VideoAdConfigBean.AdConfigsBean adConfigsBean, VideoAdTypeCallBack adTypeCallBack, final VideoManagerAdCallBack videoAdCallBack) {
        this.videoAdCallBack = videoAdCallBack;
        this.adConfigsBean = adConfigsBean;
        this.activity = activity;
        try {
            // Drops the ad from any earlier request so the field only ever holds the result of
            // this load.
            mFullScreenVideoAd = null;
            // The placement ID is trimmed and parsed as a long; a non-numeric ID makes parseLong
            // throw, which the catch below reports with code 93003.
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfigsBean.getPlacementID().trim()))
                    .build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.e(TAG + msg);
                    // The SDK's own error code and message are passed through unchanged.
                    videoAdCallBack.onVideoAdError("9300", code, msg, adConfigsBean);

                }

                @Override
                public void onFullScreenVideoAdLoad(List<com.kwad.sdk.api.KsFullScreenVideoAd> adList) {
                    if (adList != null && adList.size() > 0) {
                        mFullScreenVideoAd = adList.get(0);
                        // The SDK value is divided by 100 and sent as a string, e.g. 1550 becomes
                        // "15.5"; a zero or negative value sends an empty string instead.
                        if (mFullScreenVideoAd.getECPM() > 0) {
                            float ecpm = (float) (mFullScreenVideoAd.getECPM()) / 100;
                            videoAdCallBack.onVideoPreEcpm(String.valueOf(ecpm));
                        } else {
                            videoAdCallBack.onVideoPreEcpm("");
                        }

                        // Only an ad the SDK reports as enabled gets the listener; otherwise an
                        // error is sent and the early return skips the success report.
                        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {

                            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new com.kwad.sdk.api.KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                                //视频播放开始
                                @Override
                                public void onVideoPlayStart() {
                                    // Exposure is reported when playback starts, with an empty
                                    // argument.
                                    videoAdCallBack.onVideoAdExposure("");
                                }


                                //视频播放完成
                                @Override
                                public void onVideoPlayEnd() {
                                    videoAdCallBack.onVideoAdComplete();
                                }


                                //视频播放出错
                                @Override
                                public void onVideoPlayError(int i, int i1) {
                                    LogUtil.e(TAG + "播放出错");
                                    // The two SDK error numbers are not forwarded; every playback
                                    // error is reported as 93001.
                                    videoAdCallBack.onVideoAdError("9300", 93001, "播放出错", adConfigsBean);

                                }


                                //视频被跳过
                                @Override
                                public void onSkippedVideo() {
                                    videoAdCallBack.onVideoAdSkip();
                                }


                                //广告页面关闭
                                @Override
                                public void onPageDismiss() {
                                    videoAdCallBack.onVideoAdClose();
                                }


                                @Override
                                public void onAdClicked() {
                                    videoAdCallBack.onVideoAdClicked();
                                }
                            });

                        } else {
                            LogUtil.e(TAG + "暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
                            videoAdCallBack.onVideoAdError("9300", 93001, "暂无可用激励视频广告", adConfigsBean);
                            return;
                        }
                        // Success is sent only after the interaction listener is attached, so a
                        // show triggered by this callback already routes its events.
                        videoAdCallBack.onVideoAdSuccess();
                    } else {
                        LogUtil.e(TAG + "暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
                        // An empty or null list gets the same 93001 error as an ad that is not
                        // enabled.
                        videoAdCallBack.onVideoAdError("9300", 93001, "暂无可用激励视频广告", adConfigsBean);
                    }
                }

                @Override
                public void onFullScreenVideoResult(List<com.kwad.sdk.api.KsFullScreenVideoAd> adList) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + "广告异常" + e.getMessage());
            // Covers exceptions thrown while building the scene or starting the request, reported
            // as 93003 with the exception message.
            videoAdCallBack.onVideoAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }

    }

    @Override
    public void showVideo() {
        // Depends on an earlier showVideoAd having stored an ad, and plays it on the activity
        // saved by that request.
        mFullScreenVideoAd.showFullScreenVideoAd(activity, null);
    }
}
