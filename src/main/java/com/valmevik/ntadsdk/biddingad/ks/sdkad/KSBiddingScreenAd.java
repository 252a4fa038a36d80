/*
 * Loads one interstitial ad from the KsAdSDK for a bidding round and shows it on request.
 * loadScreenAd stores the activity, container view, config and callbacks in fields and requests a
 * single ad. It reports the ad's price through onScreenImageLoadSuccess or a failure through
 * onScreenImageLoadFailed. setCacheParameter can swap the activity, container and image-load
 * callback before showing. showScreenAd then closes the container, attaches the event listener and
 * plays the ad, forwarding click, exposure and close events to the manager callback.
 */
package com.valmevik.ntadsdk.biddingad.ks.sdkad;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.List;

/**
 * Describe：Kuaishou SDK bidding interstitial ad
 */

public class KSBiddingScreenAd extends BaseBiddingScreenAd {

    private Activity activity;
    private NTInterstitialAdViewNoWeb adContainerParent;
    private BidingAdConfigsBean adConfigsBean;
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    private final String TAG = "\u5feb\u624bSDK\u63d2\u5c4f\u5e7f\u544a:";
    /**
     * Set only by a successful load callback; showScreenAd dereferences it, so it must not be
     * called before that.
     */
    private KsInterstitialAd ksInterstitialAd;
    private BiddingScreenManagerCallBack screenManagerCallBack;


    @Override
    public void loadScreenAd(final BaseBiddingScreenAd baseBiddingScreenAd, final Activity activity, final NTInterstitialAdViewNoWeb adContainerParent, final BidingAdConfigsBean adConfigsBean, ScreenAdImageLoadCallBack screenAdImageLoadCallBack, final BiddingScreenManagerCallBack screenManagerCallBack) {
        try {
            this.activity = activity;
            this.adConfigsBean = adConfigsBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            this.screenManagerCallBack = screenManagerCallBack;
            this.adContainerParent = adContainerParent;
            // A non-numeric or missing placement ID throws here and is reported with code 93003;
            // adNum(1) asks for a single ad.
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfigsBean.getPlacementID().trim()))
                    .adNum(1)
                    .build();
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtil.e(TAG + i + s);
                    screenManagerCallBack.onScreenImageLoadFailed("9300", i, s, adConfigsBean);
                }

                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                    if (list != null && list.size() > 0) {
                        ksInterstitialAd = list.get(0);
                        // Bid price is the ECPM divided by 100, e.g. ECPM 800 gives 8.0. Unlike
                        // the reward video there is no fallback to the configured limit or average
                        // price, so an ad without ECPM bids 0.
                        float loadPrice = 0;
                        if (ksInterstitialAd != null) {
                            loadPrice = ksInterstitialAd.getECPM()/ 100f;
                        }
                        adConfigsBean.setLoadPrice(loadPrice);
                        // Attaching this instance to the bean lets the receiver of the success
                        // callback reach it for showing.
                        adConfigsBean.setBaseBiddingScreenAd(baseBiddingScreenAd);
                        screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);
                    } else {
                        LogUtil.e(TAG + "\u5e7f\u544a\u4e3a\u7a7a");
                        screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "\u5e7f\u544a\u4e3a\u7a7a", adConfigsBean);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);

        }
    }

    @Override
    public void showScreenAd() {
        // The container view from loadScreenAd or setCacheParameter is dismissed before the SDK
        // shows its own interstitial, so it must be non-null here.
        adContainerParent.dismiss();
        // The interstitial starts muted and in landscape.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .showLandscape(true)
                .build();
        // The listener is attached at show time rather than at load, so no click, exposure or
        // close events reach the callbacks before showScreenAd runs. It uses the image-load
        // callback held at this moment, which setCacheParameter may have replaced.
        ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

            @Override
            public void onPageDismiss() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError(int i, int i1) {

            }

            @Override
            public void onSkippedAd() {

            }

            @Override
            public void onAdClicked() {
                // Clicks are forwarded with empty strings and both flags false; only the config
                // and the current image-load callback carry information.
                screenManagerCallBack.onScreenImageClicked("", "", false, false, adConfigsBean, screenAdImageLoadCallBack);
            }

            @Override
            public void onAdShow() {
                // Exposure price uses the same ECPM/100 rule as the bid, so the reported real
                // price matches the load price for the same ad.
                float realPrice = 0;
                if (ksInterstitialAd != null){
                    realPrice = ksInterstitialAd.getECPM() / 100f;
                }
                AdExposureInfo info = new AdExposureInfo();
                info.setAdPlacementId(adConfigsBean.getPlacementID());
                info.setRealPrice(String.valueOf(realPrice));
                info.setLimitPrice(adConfigsBean.getPrice_limit());
                info.setAveragePrice(adConfigsBean.getPrice_avg());
                info.setAdSource("ks");
                screenManagerCallBack.onScreenImageAdExposure(info,adConfigsBean,screenAdImageLoadCallBack);
            }

            @Override
            public void onAdClosed() {
                screenManagerCallBack.onScreenClose(screenAdImageLoadCallBack);
            }
        });
        ksInterstitialAd.showInterstitialAd(activity, videoPlayConfig);

    }

    @Override
    public void setCacheParameter(Activity activity, NTInterstitialAdViewNoWeb adContainerParent, ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        this.activity = activity;
        this.adContainerParent = adContainerParent;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
    }

    @Override
    public void destroy() {

    }


}
