/*
 * Wraps the mediation SDK's reward video ad as one bidder in a bidding flow. loadVideoAd stores
 * the activity, config bean and manager callback, then calls loadAd at once if the mediation
 * config is already loaded, or after a one-shot config callback fires. When the ad is cached,
 * loadAd installs the playback listener, writes the load eCPM into the shared config bean and
 * reports the ad as loaded, after which the manager can call showVideoAd. Playback events go to
 * the manager callback, and the show time (in seconds) is passed along with click, complete and
 * reward events.
 */
package com.valmevik.ntadsdk.biddingad.tt.msdk;

import android.app.Activity;
import android.text.TextUtils;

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
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingVideoManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持竞价
 */
public class TTGMBiddingRewardVideoAd extends BaseBiddingVideoAd {
  
    private BiddingVideoManagerAdCallBack videoManagerAdCallBack;
    private BidingAdConfigsBean adConfigsBean;
    /**
     * Read only by the load-failure handler: while it is true, load failures are not reported to
     * the manager.
     */
    private boolean isShown;
    private Activity activity;
    private final String TAG = "头条聚合个性化模板自渲染激励视频广告:";
    private GMRewardAd mttRewardVideoAd;
    /**
     * Epoch seconds captured when the ad is shown, or 0 if it never was; the click, complete and
     * reward callbacks all receive this value.
     */
    private long showTime = 0;
    /**
     * Kept in a field so the callback can unregister itself by reference once it fires.
     */
    private GMSettingConfigCallback mSettingConfigCallback;
    
    @Override
    public void loadVideoAd(final Activity activity, final BaseBiddingVideoAd videoAd, final BidingAdConfigsBean itemsBean, final VideoAdTypeCallBack videoAdTypeCallBack, final BiddingVideoManagerAdCallBack videoManagerAdCallBack, VideoAdCallBack videoAdCallBack) {
        // These are stored before any load starts because showVideoAd and the SDK listeners read
        // them later, possibly after this method has returned.
        this.videoManagerAdCallBack = videoManagerAdCallBack;
        this.adConfigsBean = itemsBean;
        this.activity = activity;
        
        // The lambda reads the field when it runs, and by then the field already holds it, so it
        // removes itself before loading; each registration therefore triggers at most one load.
        mSettingConfigCallback = () -> {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
            loadAd(activity, adConfigsBean, videoAd, videoAdCallBack);
        };
        
        // Loading before the config has arrived is not attempted; the request is deferred to the
        // registered callback instead.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(activity, adConfigsBean, videoAd, videoAdCallBack);
        } else {
            //如果config还没下发，可以先注册configCallback，然后等待回调
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }
    
    private void loadAd(Activity activity, BidingAdConfigsBean adConfigsBean, BaseBiddingVideoAd videoAd, VideoAdCallBack videoAdCallBack) {
        // Each load creates a new ad object, releasing and replacing any earlier one held by this instance.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.destroy();
        }
        // The ad unit is chosen by the placement ID in the config bean.
        mttRewardVideoAd = new GMRewardAd(activity, adConfigsBean.getPlacementID());
        
        // Per-network custom data, passed through the slot for server-side reward verification.
        Map<String, String> mediaExtra = new HashMap<>();
        mediaExtra.put("pangle", "pangle media_extra");
        mediaExtra.put("gdt", "gdt custom data");
        mediaExtra.put("ks", "ks custom data");
        
        //创建激励视频广告请求参数AdSlot,具体参数含义参考文档
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder().setMuted(true)//是否哑屏
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//广点通
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//百度
                .setCustomData(mediaExtra) //自定义数据（服务器奖励验证回调）
                .setRewardName("金币") //奖励的名称（服务器奖励验证回调）
                .setRewardAmount(3) //奖励的数量（服务器奖励验证回调）
                .setUserID("user123") //用户id（服务器奖励验证回调）
                .setUseSurfaceView(true)
                .setOrientation(1).setMuted(true).build();
        // Only the failure and cached callbacks act here; the plain load callback is left empty,
        // so the manager is told of success only once the video is cached.
        mttRewardVideoAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
            
            }
            
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                LogUtil.e(TAG + adError.message);
                if (!isShown) {
                    // Load failures report the fixed group code "9300" together with the SDK's own
                    // error code and message.
                    videoManagerAdCallBack.onVideoAdError("9300", adError.code, adError.message, adConfigsBean);
                }
            }
            
            @Override
            public void onRewardVideoCached() {
                // The playback listener is attached only after caching, so it is bound to this
                // specific ad object.
                mttRewardVideoAd.setRewardAdListener(new GMRewardedAdListener() {
                    @Override
                    public void onRewardedAdShow() {
                        LogUtil.e(TAG + "广告展示");
                        // Milliseconds are truncated to whole seconds, e.g. 12,345,678 ms becomes
                        // 12,345.
                        showTime = System.currentTimeMillis() / 1000;
                        GMAdEcpmInfo gmAdEcpmInfo = mttRewardVideoAd.getShowEcpm();
                        final String gmEcpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(gmAdEcpmInfo);
                        final String adnName = TTGMEcpmUtil.INSTANCE.getAdnName(gmAdEcpmInfo);
                        final String slotId = TTGMEcpmUtil.INSTANCE.getSlotId(gmAdEcpmInfo);
                        AdExposureInfo exposureInfo = new AdExposureInfo();
                        // If the SDK reports no slot ID, the configured placement ID is used
                        // instead, so the exposure record always has an ID.
                        exposureInfo.setAdPlacementId(TextUtils.isEmpty(slotId) ? adConfigsBean.getPlacementID() : slotId);
                        exposureInfo.setSlotId(slotId);
                        exposureInfo.setRealPrice(gmEcpm);
                        exposureInfo.setAdSource(adnName);
                        exposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                        exposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                        //加载平台
                        adConfigsBean.setAdSourceId(slotId);
                        adConfigsBean.setAdSourceNameTwo(adnName);
                        videoManagerAdCallBack.onVideoAdExposure(exposureInfo, adConfigsBean, videoAdCallBack);
                    }
                    
                    @Override
                    public void onRewardedAdShowFail(AdError adError) {
                        LogUtil.e(TAG + "展示失败");
                        // A null error produces only the log line; nothing is reported to the
                        // manager.
                        if (adError != null) {
                            videoManagerAdCallBack.onVideoAdError("9300", adError.code, adError.message, adConfigsBean);
                        }
                    }

                    
                    @Override
                    public void onRewardClick() {
                        videoManagerAdCallBack.onVideoAdClicked(adConfigsBean, showTime, videoAdCallBack);
                    }
                    
                    @Override
                    public void onRewardedAdClosed() {
                        videoManagerAdCallBack.onVideoAdClose(videoAdCallBack);
                    }
                    
                    @Override
                    public void onVideoComplete() {
                        videoManagerAdCallBack.onVideoAdComplete(adConfigsBean, showTime, videoAdCallBack);
                    }
                    
                    @Override
                    public void onVideoError() {
                        LogUtil.e(TAG + "加载失败");
                        // Playback errors carry no SDK detail, so the fixed code 93001 is
                        // reported.
                        videoManagerAdCallBack.onVideoAdError("9300", 93001, "加载失败", adConfigsBean);
                    }
                    
                    @Override
                    public void onRewardVerify(RewardItem rewardItem) {
                        videoManagerAdCallBack.onRewardVerify(adConfigsBean, showTime, videoAdCallBack);
                    }
                    
                    @Override
                    public void onSkippedVideo() {
                        videoManagerAdCallBack.onVideoAdSkip(videoAdCallBack);
                    }
                });
                
                // The eCPM is read at cache time and converted with the bean's settings into the
                // bid this ad enters the auction with.
                GMAdEcpmInfo gmAdEcpmInfo = mttRewardVideoAd.getShowEcpm();
                float loadEcpm = TTGMEcpmUtil.INSTANCE.getGMEcpmFloat(gmAdEcpmInfo, adConfigsBean);
                adConfigsBean.setLoadPrice(loadEcpm);
                // Linking the bean back to this ad is what lets the manager show this instance if
                // its bid wins.
                adConfigsBean.setBaseBiddingVideoAd(videoAd);
                videoManagerAdCallBack.onVideoAdLoaded(adConfigsBean);
            }
        });
    }

    @Override
    public void showVideoAd() {
        // Showing needs an ad that exists and is ready; both failure paths report exposure code
        // 93003, and only their messages differ.
        if (mttRewardVideoAd != null && mttRewardVideoAd.isReady()) {
            if (activity != null && !activity.isFinishing()) {
                mttRewardVideoAd.showRewardAd(activity);
            } else {
                // No null check is needed here: a non-null ad means loadVideoAd has already run
                // and stored the callback.
                videoManagerAdCallBack.onVideoAdExposeError("9300", 93003, "页面已关闭", adConfigsBean);
            }
        } else {
            if (videoManagerAdCallBack != null) {
                videoManagerAdCallBack.onVideoAdExposeError("9300", 93003, "超时未返回错误", adConfigsBean);
            }
        }
    }
}
