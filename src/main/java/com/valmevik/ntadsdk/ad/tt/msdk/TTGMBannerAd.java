/*
 * Loads a mediated banner through GMBannerAd and hands the banner view and its events to a
 * BannerManagerAdCallBack. showBannerAd first fixes the container width. It then loads at once if
 * GMMediationAdSdk reports its config as loaded, or it registers a config callback that starts the
 * same load later. loadBannerAd builds the slot from that stored width, attaches the show, click
 * and close listener, and reports load success or failure. adDestroy unregisters the pending
 * callback and destroys the ad at most once.
 */
package com.valmevik.ntadsdk.ad.tt.msdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseBannerAd;
import com.valmevik.ntadsdk.itr.manager.BannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;

public class TTGMBannerAd extends BaseBannerAd {
    private final String TAG="头条GM Banner模板渲染广告:";
    /**
     * A new ad is created on each load, and the listener reads this field, so after a later load
     * the listener acts on the newest ad.
     */
    private GMBannerAd ttNativeExpressAd;
    //标识是否已经销毁
    private boolean isDestroy = false;
    /**
     * Banner width in pixels. showBannerAd sets it and loadBannerAd reads it. loadBannerAd may run
     * later from the config callback, and it then uses the value from the most recent
     * showBannerAd.
     */
    private int bannerContainerWidth = 0;
    private GMSettingConfigCallback mSettingConfigCallback;

    @Override
    public void showBannerAd(Activity activity, boolean isVip, BannerParam param, int bannerNum, ViewGroup viewGroup, String bannerPlaceId,
                             BannerAdConfigBean bannerAdConfigBean, BannerAdConfigBean.AdConfigsBean adConfigsBean,
                             BannerManagerAdCallBack bannerAdCallBack) {

        if (viewGroup == null) {
            LogUtil.e(TAG+"viewGroup为空");
            return;
        }

        // The width falls back in this order: the laid-out container, the caller's param, the
        // configured width in dp, then the screen width. For example, a container not yet measured
        // (width 0) with a param width of 1080 gives 1080 px. With neither set, a configured 320
        // dp is converted to pixels.
        if (viewGroup.getWidth() > 0) {
            bannerContainerWidth = viewGroup.getWidth();
        } else if (param != null && param.getAdContainerWidth() > 0) {
            bannerContainerWidth = param.getAdContainerWidth();
        } else if (adConfigsBean.getWidth() > 0){
            bannerContainerWidth = ScreenUtils.dp2px(activity, adConfigsBean.getWidth());
        }else {
            bannerContainerWidth = ScreenUtils.getScreenWidth(activity);
        }

        // Kept in a field so adDestroy can unregister it if the config has not loaded before the
        // ad is torn down.
        mSettingConfigCallback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                loadBannerAd(activity, bannerNum, adConfigsBean, bannerPlaceId, bannerAdCallBack, viewGroup, isVip);
            }
        };

        // Loads right away when the mediation config is ready; otherwise the load waits for
        // configLoad.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadBannerAd(activity, bannerNum, adConfigsBean, bannerPlaceId, bannerAdCallBack, viewGroup, isVip);
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }

    }

    private void loadBannerAd(Activity activity, int bannerNum, BannerAdConfigBean.AdConfigsBean adConfigsBean, String bannerPlaceId, BannerManagerAdCallBack bannerAdCallBack, ViewGroup viewGroup, boolean isVip) {
        try {

            ttNativeExpressAd = new GMBannerAd(activity,adConfigsBean.getPlacementID());
            ttNativeExpressAd.setAdBannerListener(new GMBannerAdListener() {
                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {
                    bannerAdCallBack.onBannerAdClose();
                }

                @Override
                public void onAdShow() {
                    // The eCPM info is read at show time, when the serving network is known. Its
                    // price, network name and slot id are passed on as pre-eCPM, second source and
                    // exposure.
                    GMAdEcpmInfo reqManager = ttNativeExpressAd.getShowEcpm();

                    String preEcpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(reqManager);
                    String sdkName = TTGMEcpmUtil.INSTANCE.getAdnName(reqManager);
                    String sdkId = TTGMEcpmUtil.INSTANCE.getSlotId(reqManager);


                    bannerAdCallBack.onBannerAdPreEcpm(preEcpm);
                    bannerAdCallBack.onAdSourceTwo(sdkName);
                    bannerAdCallBack.onBannerAdExposure(sdkId);
                }

                @Override
                public void onAdShowFail(AdError adError) {

                }

                @Override
                public void onAdClicked() {
                    bannerAdCallBack.onBannerAdClicked("", "", false, false);
                }

            });


            // The slot size is in dp, so the pixel width is converted back and the height is
            // 0.5625 of it. A 360 dp width gives (int) 202.5 = 202 dp.
            int expectedWidth = ScreenUtils.px2dp(NTAdSDK.getAppContext(), bannerContainerWidth);
            int expectedHeight = (int) (expectedWidth * 0.5625f);
            int refreshTime = bannerNum;
            // 0 and the values from 30 to 120, such as 60, are passed on unchanged. Any other value,
            // such as 10 or 200, becomes 30.
            if (!(refreshTime == 0 || (refreshTime >= 30 && refreshTime <= 120))) {
                refreshTime = 30;
            }
            // The close button appears only when the config's showCloseButton equals exactly 1,
            // and the refresh time is the clamped value from above.
            GMAdSlotBanner adSlotBanner = new GMAdSlotBanner.Builder()
                    .setBannerSize(6)
                    .setImageAdSize(expectedWidth, expectedHeight)
                    .setRefreshTime(refreshTime)
                    .setAllowShowCloseBtn(adConfigsBean.getShowCloseButton() == 1)
                    .setMuted(true)
                    .build();


            ttNativeExpressAd.loadAd(adSlotBanner, new GMBannerAdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    // Success is reported before the view is passed on, and the view comes from
                    // the ad that was just loaded.
                    bannerAdCallBack.onBannerAdSuccess();
                    View adView = ttNativeExpressAd.getBannerView();
                    bannerAdCallBack.onBannerAdShow(adView);
                }

                @Override
                public void onAdFailedToLoad(AdError adError) {
                    LogUtil.e(TAG+adError.message);
                    // Load failures pass the SDK's code and message with "9300". An exception
                    // while setting up the load is reported in the catch with the same "9300" and
                    // the fixed code 93003.
                    bannerAdCallBack.onBannerAdError("9300", adError.code, adError.message, adConfigsBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            bannerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
            LogUtil.e(TAG+e.getMessage());
        }
    }


    @Override
    public void adDestroy() {
        // Unregistering here stops a config that arrives after destroy from starting a new load.
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        // isDestroy makes repeated adDestroy calls destroy the ad only once.
        if (ttNativeExpressAd != null && !isDestroy) {
            ttNativeExpressAd.destroy();
            isDestroy = true;
        }
    }

    @Override
    public void adResume() {

    }


}
