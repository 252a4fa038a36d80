/*
 * Loads and later shows a mediated full-screen interstitial through GMInterstitialFullAd,
 * reporting to a ScreenManagerAdImageLoadCallBack. showScreenAd only loads: it stores the config
 * and callback in fields and signals success once the ad is cached. showScreen must run after that
 * load because it uses the stored ad. It dismisses the passed view, attaches the show, click and
 * close listener, and then shows the ad. destroy frees the ad at most once.
 */
package com.valmevik.ntadsdk.ad.tt.msdk;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * 头条GM Sdk 的新插屏
 */
public class TTGMFullScreenAd extends BaseScreenAd {
    private final String TAG="头条聚合新插屏:";
    private Activity activity;
    private GMInterstitialFullAd mTtFullVideoAd;
    /**
     * Stored by showScreenAd so the listener in showScreen can report show failures against the
     * same config.
     */
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;
    //标识是否已经销毁
    private boolean isDestroy = false;

    @Override
    public void showScreenAd(Activity mActivity, String placeId, ScreenAdConfigBean screenAdConfigBean, ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam screenParam, ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            this.activity = mActivity;
            this.adConfigsBean = adConfigsBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            // Each call replaces the ad, so showScreen and destroy act on the most recent load.
            mTtFullVideoAd = new GMInterstitialFullAd(mActivity,adConfigsBean.getPlacementID());

            Map<String, String> gmExtraObject = new HashMap<>();
            gmExtraObject.put("gdt", "gdt custom data");

            GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(600, 600)
                    .setVolume(0.5f)
                    .setUserID("user123") //用户id
                    .setCustomData(gmExtraObject)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setMuted(true)
                    .setOrientation(2)//广告方向
                    .build();

             // Success is reported from onInterstitialFullCached, not onInterstitialFullAdLoad, so
             // the caller hears of it only after the ad is cached.
             mTtFullVideoAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
                 @Override
                 public void onInterstitialFullAdLoad() {

                 }
                 @Override
                 public void onInterstitialFullLoadFail(AdError error) {
                     LogUtil.e(TAG+error.code+error.message);
                     // Load failures carry "9300" with the SDK's code. The catch below uses the
                     // same "9300" with the fixed code 93003.
                     screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", error.code, error.message, adConfigsBean);
                 }
                 @Override
                 public void onInterstitialFullCached() {
                     screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                 }
             });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG+e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }


    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb adsdkWeb) {
        adsdkWeb.dismiss();
        // The listener is attached just before showAd, so show, click and close events reach the
        // callback stored at load time.
        mTtFullVideoAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                LogUtil.e(TAG+adError.code+"---"+adError.message);
                // Show failures use "9400", which keeps them apart from the "9300" of load
                // failures.
                screenAdImageLoadCallBack.onScreenImageLoadFailed("9400", adError.code, adError.message,adConfigsBean);
            }

            @Override
            public void onInterstitialFullClick() {
                screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);

            }

            @Override
            public void onInterstitialFullClosed() {
                screenAdImageLoadCallBack.onScreenClose();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onInterstitialFullShow() {
                LogUtil.e(TAG+"广告展示成功");
                // The eCPM info is read only once the ad is on screen. Its network name, price and
                // slot id are passed on as second source, pre-eCPM and exposure.
                GMAdEcpmInfo reqManager = mTtFullVideoAd.getShowEcpm();
                String preEcpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(reqManager);
                String sdkName = TTGMEcpmUtil.INSTANCE.getAdnName(reqManager);
                String sdkId = TTGMEcpmUtil.INSTANCE.getSlotId(reqManager);

                screenAdImageLoadCallBack.onAdSourceTwo(sdkName);
                screenAdImageLoadCallBack.onScreenAdPreEcpm(preEcpm);
                screenAdImageLoadCallBack.onScreenImageAdExposure(sdkId);
            }
        });

        // Shows on the activity passed to this method, not the one stored at load time.
        mTtFullVideoAd.showAd(activity);
    }

    @Override
    public void destroy() {
        // isDestroy keeps a second destroy call from destroying the ad again. A destroy before
        // showScreenAd finds no ad and does nothing.
        if (mTtFullVideoAd != null && !isDestroy) {
            mTtFullVideoAd.destroy();
            isDestroy = true;
        }
    }
}
