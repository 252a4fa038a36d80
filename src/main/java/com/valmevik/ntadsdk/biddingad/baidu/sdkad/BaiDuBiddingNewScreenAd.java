/*
 * Wraps a Baidu express interstitial as one bidder in a screen-ad auction. loadScreenAd builds the
 * SDK ad, attaches a listener and starts an asynchronous load. The listener reports the load price
 * on success, or a load or exposure failure, to the manager callback. A later showScreenAd
 * displays the loaded ad. Close, click and exposure events go to whichever
 * ScreenAdImageLoadCallBack is currently in the field, which setCacheParameter can rebind for a
 * cached ad.
 */
package com.valmevik.ntadsdk.biddingad.baidu.sdkad;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

public class BaiDuBiddingNewScreenAd extends BaseBiddingScreenAd {
    private ExpressInterstitialAd mExpressInterstitialAd;//新插屏广告
    private final String TAG = "百度新插屏广告:";
    /**
     * Set only in onADLoaded once the SDK reports a ready ad. onAdFailed reads it to report a
     * failure after a good load as an exposure failure rather than a load failure.
     */
    private boolean isLoadSuc;//是否拉取到广告
    private NTInterstitialAdViewNoWeb adContainer;//容器
    /**
     * Read through the field, not captured, by the close, click and exposure handlers, so those
     * events go to whatever callback was bound last.
     */
    private ScreenAdImageLoadCallBack mScreenAdCallBack;

    @Override
    public void loadScreenAd(final BaseBiddingScreenAd baseBiddingScreenAd, final Activity activity, final NTInterstitialAdViewNoWeb adContainer, final BidingAdConfigsBean adConfigsBean, final ScreenAdImageLoadCallBack screenAdCallBack, final BiddingScreenManagerCallBack screenManagerCallBack) {
        try {
            this.adContainer = adContainer;
            this.mScreenAdCallBack = screenAdCallBack;
            mExpressInterstitialAd = new ExpressInterstitialAd(activity, adConfigsBean.getPlacementID());
            // With direct download off the SDK is asked to use its dialog frame; with direct
            // download on the frame is turned off.
            if(!NTAdManager.getDirectDownload()){
                mExpressInterstitialAd.setDialogFrame(true);
            }else{
                mExpressInterstitialAd.setDialogFrame(false);
            }
            mExpressInterstitialAd.setLoadListener(new ExpressInterstitialListener(){

                @Override
                public void onAdFailed(int code, String errMsg) {
                    LogUtil.e(TAG + code + errMsg);
                    // The same SDK failure event is routed by phase: after a successful load it
                    // counts against exposure, before it counts against loading.
                    if (isLoadSuc) {
                        screenManagerCallBack.onScreenExposeFailed("9300", code, errMsg, adConfigsBean);
                    } else {
                        screenManagerCallBack.onScreenImageLoadFailed("9300", code, errMsg, adConfigsBean);
                    }
                }

                @Override
                public void onNoAd(int code, String errMsg) {
                    LogUtil.e(TAG + code + errMsg);
                    // A no-fill is always a load failure, whatever the phase.
                    screenManagerCallBack.onScreenImageLoadFailed("9300", code, errMsg, adConfigsBean);
                }

                @Override
                public void onADLoaded() {
                    // A load callback without a ready ad is still reported as a load failure, with
                    // code 93003.
                    if (mExpressInterstitialAd.isReady()) {
                        LogUtil.e(TAG + "广告拉取成功");
                        isLoadSuc = true;
                        float adPrice = 0;
                        // The SDK's ECPM string is divided by 100, so "250" gives a load price of
                        // 2.5. An empty string leaves the price at 0. The bean then carries both
                        // the price and the bidder instance passed in before success is reported.
                        if (mExpressInterstitialAd != null && !TextUtils.isEmpty(mExpressInterstitialAd.getECPMLevel())) {
                            adPrice = Float.parseFloat(mExpressInterstitialAd.getECPMLevel()) / 100;
                        }
                        adConfigsBean.setLoadPrice(adPrice);
                        adConfigsBean.setBaseBiddingScreenAd(baseBiddingScreenAd);
                        screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);
                    } else {
                        screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, "广告未准备好", adConfigsBean);
                    }
                }

                @Override
                public void onLpClosed() {

                }

                @Override
                public void onAdCacheSuccess() {

                }

                @Override
                public void onAdCacheFailed() {

                }

                @Override
                public void onAdClose() {
                    // Only the stored screen callback is passed on; the manager decides what
                    // closing means.
                    screenManagerCallBack.onScreenClose(mScreenAdCallBack);
                }

                @Override
                public void onAdClick() {
                    // The SDK supplies no click target, so empty strings and false flags are sent
                    // with the bean.
                    screenManagerCallBack.onScreenImageClicked("","",false,false, adConfigsBean, mScreenAdCallBack);
                }

                @Override
                public void onADExposed() {
                    LogUtil.e(TAG + "广告展示成功");
                    float adPrice = 0;
                    // The price is read again at exposure time, with the same divide-by-100 rule,
                    // and sent as a string together with the bean's limit and average prices under
                    // source "bd".
                    if (mExpressInterstitialAd != null && !TextUtils.isEmpty(mExpressInterstitialAd.getECPMLevel())) {
                        adPrice = Float.parseFloat(mExpressInterstitialAd.getECPMLevel()) / 100;
                    }
                    AdExposureInfo info = new AdExposureInfo();
                    info.setAdPlacementId(adConfigsBean.getPlacementID());
                    info.setRealPrice(String.valueOf(adPrice));
                    info.setLimitPrice(adConfigsBean.getPrice_limit());
                    info.setAveragePrice(adConfigsBean.getPrice_avg());
                    info.setAdSource("bd");
                    screenManagerCallBack.onScreenImageAdExposure(info, adConfigsBean, mScreenAdCallBack);
                }


                @Override
                public void onADExposureFailed() {
                    // Exposure failures without an SDK code use the fixed code 93002.
                    screenManagerCallBack.onScreenExposeFailed("9300", 93002, "曝光失败", adConfigsBean);
                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }
            });
            // Returns at once; every outcome arrives later through the listener above.
            mExpressInterstitialAd.load();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // Exceptions thrown while building or starting the load are reported as a load failure
            // with code 93003 and the exception message.
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003,e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreenAd() {
        // The host container is dismissed first because the SDK shows the interstitial on its own,
        // not inside this view.
        adContainer.dismiss();
        if (mExpressInterstitialAd != null) {
            mExpressInterstitialAd.show();
        }
    }

    @Override
    public void setCacheParameter(final Activity activity, final NTInterstitialAdViewNoWeb adContainer, final ScreenAdImageLoadCallBack screenAdCallBack) {
        // Only the container and callback are rebound; the bean and manager callback captured at
        // load time stay the same.
        this.adContainer = adContainer;
        this.mScreenAdCallBack = screenAdCallBack;
    }

    @Override
    public void destroy() {
       // Releases the SDK ad if one was created. It is a no-op if loadScreenAd never got past the
       // constructor.
       if (mExpressInterstitialAd!=null) mExpressInterstitialAd.destroy();
    }
}
