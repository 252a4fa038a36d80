/*
 * Loads and shows an interstitial full-screen ad through the mediation SDK for a bidding screen
 * slot. loadScreenAd stores the container, callbacks and config bean, requests the ad, and on
 * onInterstitialFullCached attaches the show listener, records the load price on the bean and
 * reports success to the manager. showScreenAd later dismisses the container view and shows the
 * cached ad on the stored activity, and setCacheParameter can replace the activity, container and
 * app callback before that. Show-time events read screenAdImageLoadCallBack from the field when
 * they fire, so whichever callback was set last receives them.
 */
package com.valmevik.ntadsdk.biddingad.tt.msdk;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.HashMap;
import java.util.Map;

public class TTGMBiddingFullScreenAd extends BaseBiddingScreenAd {

    private final String TAG = "头条聚合新插屏:";
    private GMInterstitialFullAd mTtFullVideoAd;
    private Activity activity;
    private NTInterstitialAdViewNoWeb adContainerParent;//广告容器
    /**
     * Read through TTGMBiddingFullScreenAd.this in the show listener, so a value set by
     * setCacheParameter after loading is the one that gets exposure, click and close events.
     */
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    private BiddingScreenManagerCallBack screenManagerCallBack;
    private BidingAdConfigsBean adConfigsBean;

    @Override
    public void loadScreenAd(BaseBiddingScreenAd baseBiddingScreenAd, Activity context, NTInterstitialAdViewNoWeb adContainerParent,
                             BidingAdConfigsBean adConfigsBean, ScreenAdImageLoadCallBack screenAdImageLoadCallBack, BiddingScreenManagerCallBack screenManagerCallBack) {
        try {
            this.activity = context;
            this.adContainerParent = adContainerParent;
            this.adConfigsBean = adConfigsBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            this.screenManagerCallBack = screenManagerCallBack;

            // A fresh ad object is created on each load and replaces mTtFullVideoAd; destroy is
            // the only place that resets it to null.
            mTtFullVideoAd = new GMInterstitialFullAd(context, adConfigsBean.getPlacementID());

            Map<String, String> extraObject = new HashMap<>();
            extraObject.put("gdt", "gdt custom data");
            //创建全屏广告请求参数AdSlot
            GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(600, 600)
                    .setVolume(0.5f)
                    .setUserID("user123") //用户id,必传参数
                    .setCustomData(extraObject) //自定义数据
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setMuted(true)
                    .setOrientation(2) //期望视频的播放方向
                    .build();

            // Success is reported only from onInterstitialFullCached; onInterstitialFullAdLoad is
            // left empty, so the manager hears about the ad once it is cached and can be shown.
            mTtFullVideoAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
                @Override
                public void onInterstitialFullLoadFail(AdError error) {
                    LogUtil.e(TAG + error.code + error.message);
                    // Load failures use source code "9300" with the SDK's error code, the same
                    // path as exceptions thrown while building the request.
                    screenManagerCallBack.onScreenImageLoadFailed("9300", error.code, error.message, adConfigsBean);
                }

                @Override
                public void onInterstitialFullCached() {

                    // The listener is attached only after caching, so show events exist only for
                    // ads that loaded; the manager and bean captured here are those given to
                    // loadScreenAd.
                    mTtFullVideoAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                        @Override
                        public void onInterstitialFullShow() {
                            LogUtil.e(TAG + "广告展示成功");
                            GMAdEcpmInfo showEcpm = mTtFullVideoAd.getShowEcpm();
                            String netPrice = TTGMEcpmUtil.INSTANCE.getGMEcpm(showEcpm);
                            String adnName = TTGMEcpmUtil.INSTANCE.getAdnName(showEcpm);
                            String slotId = TTGMEcpmUtil.INSTANCE.getSlotId(showEcpm);

                            AdExposureInfo adExposureInfo = new AdExposureInfo();
                            // Prefers the mediated slot ID from the show eCPM for the placement ID
                            // and falls back to the bean's placement ID when it is empty; the bean
                            // also records the slot ID and network name.
                            if (!TextUtils.isEmpty(slotId)) {
                                adExposureInfo.setAdPlacementId(slotId);
                            } else {
                                adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                            }
                            adExposureInfo.setRealPrice(netPrice);
                            adExposureInfo.setAdSource(adnName);
                            adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                            adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                            adExposureInfo.setSlotId(slotId);
                            adConfigsBean.setAdSourceId(slotId);
                            adConfigsBean.setAdSourceNameTwo(adnName);

                            screenManagerCallBack.onScreenImageAdExposure(adExposureInfo, adConfigsBean, TTGMBiddingFullScreenAd.this.screenAdImageLoadCallBack);
                        }

                        @Override
                        public void onInterstitialFullShowFail(AdError adError) {
                            LogUtil.e(TAG + adError.code + "---" + adError.message);
                            // Show failures are reported under "9400", which separates them from
                            // the "9300" load failures on the same manager method.
                            screenManagerCallBack.onScreenImageLoadFailed("9400", adError.code
                                    , adError.message, adConfigsBean);
                        }

                        @Override
                        public void onInterstitialFullClick() {
                            screenManagerCallBack.onScreenImageClicked("", "", false, false, adConfigsBean, TTGMBiddingFullScreenAd.this.screenAdImageLoadCallBack);
                        }

                        @Override
                        public void onInterstitialFullClosed() {
                            // Closing the ad goes to the manager with the current app callback, so
                            // the manager can finish the screen-ad flow.
                            screenManagerCallBack.onScreenClose(TTGMBiddingFullScreenAd.this.screenAdImageLoadCallBack);
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError() {

                        }

                        @Override
                        public void onRewardVerify(RewardItem rewardItem) {

                        }

                    });
                    // The load price is read from the show eCPM info at cache time and stored on
                    // the bean with this instance, so the manager can rank this bid and later call
                    // showScreenAd on it.
                    GMAdEcpmInfo showEcpm = mTtFullVideoAd.getShowEcpm();
                    float priceF = TTGMEcpmUtil.INSTANCE.getGMEcpmFloat(showEcpm, adConfigsBean);
                    adConfigsBean.setLoadPrice(priceF);
                    adConfigsBean.setBaseBiddingScreenAd(baseBiddingScreenAd);
                    screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);
                }

                @Override
                public void onInterstitialFullAdLoad() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // Only errors thrown while the request is built and submitted reach this handler, and
            // they are reported as 93003 with the exception message.
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreenAd() {
        if (mTtFullVideoAd != null) {
            //在获取到广告后展示
            LogUtil.e(TAG + "onFullScreenVideoCached");
            // The container view is dismissed before the full-screen ad opens, so it does not stay
            // on screen behind or after the ad.
            adContainerParent.dismiss();
            mTtFullVideoAd.showAd(activity);
        } else {
            LogUtil.e(TAG + "加载失败");
            // A null ad here means no load ran or destroy already cleared it, and the manager gets
            // load failure 93001.
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "加载失败", adConfigsBean);
        }
    }

    //设置除上下文以外的其他配置参数
    @Override
    public void setCacheParameter(Activity context, NTInterstitialAdViewNoWeb adContainerParent, ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        // Swaps only the display-side values; the loaded ad, config bean and manager callback stay
        // as set by loadScreenAd.
        this.activity = context;
        this.adContainerParent = adContainerParent;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
    }

    @Override
    public void destroy() {
        // The ad is destroyed and the reference cleared. Any later showScreenAd takes the 93001 failure path.
        if (mTtFullVideoAd != null) {
            mTtFullVideoAd.destroy();
            mTtFullVideoAd = null;
        }
    }

    private String checkNull(GMAdEcpmInfo showEcpm) {
        if (showEcpm == null) {
            return "info_null";
        } else {
            if (TextUtils.isEmpty(showEcpm.getPreEcpm())) {
                return "info.getShowEcpm().getEcpm()_null";
            } else {
                return "";
            }
        }
    }
}
