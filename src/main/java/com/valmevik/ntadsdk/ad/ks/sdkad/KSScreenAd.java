/*
 * Loads a single Kuaishou interstitial through KsAdSDK and shows it on request, passing events to
 * the screen-ad manager callback. showScreenAd saves the activity, config and callback and
 * requests one ad. Its listener keeps the first ad, reports the ad's price and signals load
 * success. showScreen dismisses the given placeholder view, then attaches the interaction listener
 * and displays the kept ad, or reports failure if no ad is kept. showScreen relies on the callback
 * and config saved by showScreenAd, so showScreenAd has to run first.
 */
package com.valmevik.ntadsdk.ad.ks.sdkad;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.List;

/**
 * @describe 快手插屏广告
 */
public class KSScreenAd extends BaseScreenAd {
    private final String TAG = "快手SDK插屏广告:";
    //广告管理回调
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;
    //广告配置类
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;

    /**
     * Set only when a non-empty list arrives. A failed later load leaves any earlier ad in place.
     */
    private KsInterstitialAd ksInterstitialAd;
    private Activity activity;


    @Override
    public void showScreenAd(Activity activity, String imeis, ScreenAdConfigBean screenAdConfigBean, final ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam screenParam, ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            this.activity = activity;
            this.adConfigsBean = adConfigsBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;


            // The request asks for one ad. A placement ID that is non-numeric or null throws, and
            // the catch reports it as error 93003.
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfigsBean.getPlacementID().trim()))
                    .adNum(1)
                    .build();
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // SDK load errors pass on the SDK's code and message.
                    LogUtil.e(TAG+code+msg);
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", code, msg, adConfigsBean);

                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                    if (list != null && list.size() > 0) {
                        ksInterstitialAd = list.get(0);
                        // The same price conversion as the reward video: the ECPM is divided by
                        // 100, so 830 becomes "8.3", and zero or below becomes an empty string.
                        if (ksInterstitialAd.getECPM() > 0) {
                            screenAdImageLoadCallBack.onScreenAdPreEcpm(String.valueOf(ksInterstitialAd.getECPM() / 100.0f));
                        } else {
                            screenAdImageLoadCallBack.onScreenAdPreEcpm("");
                        }
                        screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                    } else {
                        LogUtil.e(TAG+"广告为空");
                        // A null or empty list is reported with code 93001.
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "广告为空", adConfigsBean);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e(TAG+e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreen(Activity activity, final NTInterstitialAdViewNoWeb ntInterstitialAdViewNoWeb) {
        // The placeholder view is dismissed first, even when there is no ad to show.
        ntInterstitialAdViewNoWeb.dismiss();

        if (ksInterstitialAd != null) {
            // Plays with sound muted and in landscape orientation.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    .showLandscape(true)
                    .build();
            // The listener is attached at show time, not at load time, so a new listener replaces
            // the old one on each showScreen call.
            ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    // Clicks are reported with empty strings and false flags. No URL is opened
                    // here.
                    screenAdImageLoadCallBack.onScreenImageClicked("", "",false,false);
                }

                @Override
                public void onAdShow() {
                    // The exposure is reported on onAdShow. The page-dismiss, video and skip
                    // events below are ignored.
                    screenAdImageLoadCallBack.onScreenImageAdExposure("");
                }

                @Override
                public void onAdClosed() {
                    screenAdImageLoadCallBack.onScreenClose();
                }

                @Override
                public void onPageDismiss() {

                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                }

                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayEnd() {

                }

                @Override
                public void onSkippedAd() {

                }
            });
            // Uses the activity passed to showScreen, not the one saved during loading.
            ksInterstitialAd.showInterstitialAd(activity, config);
        } else {
            LogUtil.e(TAG+"过期或无效广告");
            // A missing ad is reported through the load-failed callback with code 93001, using the
            // config saved by showScreenAd.
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "过期或无效广告", adConfigsBean);
        }

    }

    @Override
    public void destroy() {

    }
}
