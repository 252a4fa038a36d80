/*
 * Loads a splash ad through the GM mediation SDK into the caller's container and forwards its
 * events to the SplashManagerAdCallBack. showSplashAd attaches the show listener first, then
 * starts the load; on load success the ad is shown in the container and success is reported. Load
 * failure, timeout and show failure all go to onAdError, and both skip and dismiss end in
 * onAdDismissed.
 */
package com.valmevik.ntadsdk.ad.tt.msdk;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseSplashAd;
import com.valmevik.ntadsdk.itr.manager.SplashManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;
import com.valmevik.ntadsdk.view.NTSkipView;

public class TTGMSplashAd extends BaseSplashAd {
    private final String TAG = "头条聚合开屏广告:";
    private CountDownTimer countDownTimer;
    private GMSplashAd mTTSplashAd;
    /**
     * Set in onAdShow; once it is true, an exception caught by showSplashAd is no longer reported
     * as an error.
     */
    private boolean isAdSuccess = false;

    @Override
    public void showSplashAd(Activity activity, String splashAdPlaceId, ViewGroup adContainer, NTSkipView skipView, SplashAdConfigBean.AdConfigsBean adConfigsBean, int fetchTime, int showTime, SplashParam splashParam, SplashManagerAdCallBack splashAdCallBack) {
        // The container's current width and height become the requested image size, so the
        // container should already be laid out when this runs.
        int height = adContainer.getHeight();
        try {
            mTTSplashAd = new GMSplashAd(activity, adConfigsBean.getPlacementID());
            mTTSplashAd.setAdSplashListener(new GMSplashAdListener() {
                @Override
                public void onAdClicked() {
                    splashAdCallBack.onAdClicked("", "", false, false);
                }

                @Override
                public void onAdShow() {
                    // Exposure reports the shown ad's network name, eCPM and slot ID, in that
                    // order.
                    GMAdEcpmInfo ad = mTTSplashAd.getShowEcpm();
                    String ecpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(ad);
                    String adn = TTGMEcpmUtil.INSTANCE.getAdnName(ad);
                    String slotId = TTGMEcpmUtil.INSTANCE.getSlotId(ad);
                    splashAdCallBack.onAdSourceTwo(adn);
                    splashAdCallBack.onAdPreEcpm(ecpm);
                    splashAdCallBack.onSplashAdExposure(slotId);

                    isAdSuccess = true;
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    LogUtil.e(TAG + adError.message);
                    splashAdCallBack.onAdError("9300", adError.code, adError.message, adConfigsBean);
                }

                @Override
                public void onAdSkip() {
                    splashAdCallBack.onAdDismissed();
                }

                @Override
                public void onAdDismiss() {
                    splashAdCallBack.onAdDismissed();
                }
            });
            // The caller-supplied fetchTime becomes the load timeout. When it expires, onAdLoadTimeout
            // reports 93001.
            GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                    .setImageAdSize(adContainer.getWidth(), height)
                    .setSplashPreLoad(true)
                    .setMuted(false)
                    .setVolume(1.f)
                    .setTimeOut(fetchTime)
                    .setSplashButtonType(1)
                    .setDownloadType(1)
                    .setSplashShakeButton(true)
                    .build();
            mTTSplashAd.loadAd(adSlot, null, new GMSplashAdLoadCallback() {
                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    LogUtil.e(TAG + adError.message);
                    splashAdCallBack.onAdError("9300", adError.code, adError.message, adConfigsBean);
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    // The ad is shown straight from the load callback, before success is reported
                    // to the caller.
                    mTTSplashAd.showAd(adContainer);
                    splashAdCallBack.onAdSuccess();
                }

                @Override
                public void onAdLoadTimeout() {
                    LogUtil.e(TAG + "广告超时");
                    splashAdCallBack.onAdError("9300", 93001, "广告超时", adConfigsBean);
                }
            });

            // The caller's skip view is hidden once the load has started; a skip made in the ad
            // arrives through onAdSkip instead.
            skipView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are reported only while no ad has been shown, so an exception after exposure
            // produces no onAdError.
            if (!isAdSuccess) {
                splashAdCallBack.onAdError("9300", 93003, e.getMessage(), adConfigsBean);
            }
        }
    }
}
