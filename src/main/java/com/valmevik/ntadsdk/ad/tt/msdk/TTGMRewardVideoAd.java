/*
 * Requests and plays a mediated rewarded video through the GM mediation SDK for one placement
 * taken from the config bean. showVideoAd stores the activity, config and manager callback. It
 * then loads at once if the mediation config is ready, or else waits for a config callback. loadAd
 * builds the reward slot and reports success to the manager only once the video is cached, so
 * showVideo is meant to follow that success. showVideo attaches a playback listener that forwards
 * show, eCPM, click, reward, close, complete, skip and error events to the same manager callback,
 * and then plays the ad.
 */
package com.valmevik.ntadsdk.ad.tt.msdk;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.valmevik.ntadsdk.bean.VideoAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseVideoAd;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.manager.VideoManagerAdCallBack;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * desc ：头条聚合穿山甲模板化自渲染 激励视频
 */
public class TTGMRewardVideoAd extends BaseVideoAd {

    private final String TAG = "头条聚合个性化模板自渲染激励视频广告:";
    /**
     * Replaced by each loadAd call; showVideo plays it only when the SDK reports it ready.
     */
    private GMRewardAd mttRewardVideoAd;

    /**
     * Kept from showVideoAd so showVideo can play on the same activity; nothing is played or
     * reported if it is null or finishing.
     */
    private Activity activity;

    private boolean isShown;

    private GMSettingConfigCallback mSettingConfigCallback;

    /**
     * Stored here because showVideo takes no arguments; while it is still null, showVideo reports
     * nothing.
     */
    private VideoManagerAdCallBack videoManagerAdCallBack;
    private VideoAdConfigBean.AdConfigsBean adConfigsBean;


    @Override
    public void showVideoAd(final Activity activity, String videoPlaceId, final VideoAdConfigBean.AdConfigsBean adConfigsBean, VideoAdTypeCallBack back, final VideoManagerAdCallBack videoManagerAdCallBack) {
        this.videoManagerAdCallBack = videoManagerAdCallBack;
        this.adConfigsBean = adConfigsBean;
        this.activity = activity;
        // Unregisters itself before loading, so this registration leads to at most one load
        // request.
        mSettingConfigCallback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                GMMediationAdSdk.unregisterConfigCallback(this);
                loadAd(activity, adConfigsBean, videoPlaceId, videoManagerAdCallBack);
            }
        };
        // 配置未就绪时等待配置加载完成再请求广告
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(activity, adConfigsBean, videoPlaceId, videoManagerAdCallBack);
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }

    }

    private void loadAd(final Activity activity, final VideoAdConfigBean.AdConfigsBean adConfigsBean, String videoPlaceId, final VideoManagerAdCallBack videoAdCallBack) {
        // The ad is built for the placement ID held in the config bean.
        mttRewardVideoAd = new GMRewardAd(activity, adConfigsBean.getPlacementID());

        // 各渠道自定义数据
        Map<String, String> map = new HashMap<>();
        map.put("pangle", "pangle media_extra");
        map.put("gdt", "gdt custom data");
        map.put("ks", "ks custom data");
        // Slot settings are fixed here rather than read from the config bean; the map above goes
        // to each network as its custom data.
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(map)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  // 奖励的数量
                .setUserID("user123")// 用户id
                .setUseSurfaceView(true)
                .setOrientation(1)
                .setMuted(true)
                .build();
        mttRewardVideoAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {

            }

            @Override
            public void onRewardVideoCached() {
                // Success is signalled on cache rather than on load, so the manager's next
                // showVideo call finds the video ready to play.
                videoAdCallBack.onVideoAdSuccess();
            }

            @Override
            public void onRewardVideoLoadFail(AdError loadAdError) {
                LogUtil.e(TAG + loadAdError.message);
                if (!isShown) {
                    // Passes the SDK's own code and message on with type string 9300 and the
                    // config bean.
                    videoAdCallBack.onVideoAdError("9300", loadAdError.code, loadAdError.message, adConfigsBean);
                }
            }
        });
    }

    @Override
    public void showVideo() {
        if (mttRewardVideoAd != null && mttRewardVideoAd.isReady()) {
            if (activity != null && !activity.isFinishing()) {
                // The listener is set before showRewardAd so that the show callback can read the
                // eCPM of the ad actually displayed.
                mttRewardVideoAd.setRewardAdListener(new GMRewardedAdListener() {
                    @Override
                    public void onRewardedAdShow() {
                        LogUtil.e(TAG + "广告展示");
                        // The network name, eCPM string and slot ID are all derived from this
                        // shown-ad info and reported in that order: source, then eCPM, then
                        // exposure.
                        GMAdEcpmInfo ecpm = mttRewardVideoAd.getShowEcpm();
                        String ecpmStr = TTGMEcpmUtil.INSTANCE.getGMEcpm(ecpm);
                        String adn = TTGMEcpmUtil.INSTANCE.getAdnName(ecpm);
                        String ecpmSlotId = TTGMEcpmUtil.INSTANCE.getSlotId(ecpm);
                        videoManagerAdCallBack.onAdSourceTwo(adn);
                        videoManagerAdCallBack.onVideoPreEcpm(ecpmStr);
                        videoManagerAdCallBack.onVideoAdExposure(ecpmSlotId);
                    }

                    @Override
                    public void onRewardedAdShowFail(AdError adError) {
                        LogUtil.e(TAG + "展示失败");
                        // A null error is dropped, so the manager hears nothing for that failure.
                        if (adError != null) {
                            videoManagerAdCallBack.onVideoAdError("9300", adError.code, adError.message, adConfigsBean);
                        }
                    }

                    @Override
                    public void onRewardClick() {
                        videoManagerAdCallBack.onVideoAdClicked();
                    }

                    @Override
                    public void onRewardVerify(RewardItem rewardItem) {
                        videoManagerAdCallBack.onRewardVerify();
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        videoManagerAdCallBack.onVideoAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        videoManagerAdCallBack.onVideoAdComplete();
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.e(TAG + "加载失败");
                        // Playback errors carry no SDK error object, so the fixed code 93001 and a
                        // fixed message are reported.
                        videoManagerAdCallBack.onVideoAdError("9300", 93001, "加载失败", adConfigsBean);
                    }

                    @Override
                    public void onSkippedVideo() {
                        videoManagerAdCallBack.onVideoAdSkip();
                    }
                });
                mttRewardVideoAd.showRewardAd(activity);
            }
        } else {
            // Reached when the ad is missing or not yet ready; code 93003 is reported only if
            // showVideoAd has already stored the callback.
            if (videoManagerAdCallBack != null) {
                videoManagerAdCallBack.onVideoAdError("9300", 93003, "超时未返回错误", adConfigsBean);
            }
        }
    }

}
