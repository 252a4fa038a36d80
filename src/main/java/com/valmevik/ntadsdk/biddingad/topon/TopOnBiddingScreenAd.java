/*
 * Wraps a TopOn (AnyThink) interstitial as one bidder in the bidding screen-ad flow. loadScreenAd
 * stores the container, activity, config bean and callbacks, creates an ATInterstitial for the
 * bean's placement, registers a listener and starts loading. On load, the listener attaches this
 * wrapper and a price to the bean and hands the bean to the manager callback, so the manager can
 * later call showScreenAd on the chosen bidder. Exposure, click and close events go to the same
 * manager callback, with the display callback currently held in the field. setCacheParameter
 * replaces the activity, container and display callback when an ad that is already loaded is
 * reused.
 */
package com.valmevik.ntadsdk.biddingad.topon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

/**
 * Description TopOn聚合竞价插屏广告
 */
public class TopOnBiddingScreenAd extends BaseBiddingScreenAd {
    /**
     * Prefix for every log line from this class.
     */
    private final String TAG = "TopOn聚合插屏广告:";
    private ATInterstitial mInterstitialAd;
    private NTInterstitialAdViewNoWeb adContainerParent;
    private Activity activity;
    private BidingAdConfigsBean adConfigsBean;
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    private BiddingScreenManagerCallBack screenManagerCallBack;
    /**
     * destroy resets isShow and isLoaded.
     */
    private boolean isShow, isLoaded, reportLoaded;


    /**
     * The baseBiddingScreenAd argument is stored on the bean when the load succeeds, and failures
     * during setup are reported as load failures.
     */
    @Override
    public void loadScreenAd(BaseBiddingScreenAd baseBiddingScreenAd, Activity context, NTInterstitialAdViewNoWeb adContainerParent, BidingAdConfigsBean bidingAds, ScreenAdImageLoadCallBack screenAdImageLoadCallBack, BiddingScreenManagerCallBack screenManagerCallBack) {
        try {
            this.adContainerParent = adContainerParent;
            this.activity = context;
            this.adConfigsBean = bidingAds;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            this.screenManagerCallBack = screenManagerCallBack;
            // A new ATInterstitial is created on every load and replaces the previous one.
            mInterstitialAd = new ATInterstitial(context, bidingAds.getPlacementID());
            mInterstitialAd.setAdListener(new ATInterstitialExListener() {
                @Override
                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                    Log.i(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);
                }

                @Override
                public void onInterstitialAdLoaded() {
                    Log.i(TAG, "onInterstitialAdLoaded");
                    // The price comes from the configured price_limit and price_avg strings, not
                    // from a live bid; parseStringToFloat decides how they combine.
                    float loadPrice = BidingExtKt.parseStringToFloat(bidingAds.getPrice_limit(), bidingAds.getPrice_avg());
                    bidingAds.setLoadPrice(loadPrice);
                    // Attaching the wrapper to the bean lets the manager reach this instance's
                    // showScreenAd once this bidder is chosen.
                    bidingAds.setBaseBiddingScreenAd(baseBiddingScreenAd);
                    screenManagerCallBack.onScreenImageLoadSuccess(bidingAds);
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.i(TAG, "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());

                    // TopOn gives the error code as a string, so it is converted to an int for the
                    // manager.
                    screenManagerCallBack.onScreenImageLoadFailed("9300", Integer.parseInt(adError.getCode()), adError.getDesc(), bidingAds);
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    Log.i(TAG, "onInterstitialAdClicked:\n" + atAdInfo.toString());
                    // The display callback is read from the field at click time, so a callback set
                    // by setCacheParameter receives clicks from a reused ad.
                    screenManagerCallBack.onScreenImageClicked("", "", false, false, bidingAds, TopOnBiddingScreenAd.this.screenAdImageLoadCallBack);
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    LogUtil.e(TAG + "展示成功:" + atAdInfo.toString());
                    // The real price reported on exposure is the network eCPM, while the load step
                    // used the configured price.
                    float realPrice = (float) atAdInfo.getEcpm();
                    String adSource = "";

                    String slotId = "";

                    // 自定义广告平台的 firm id 大于 100000，从扩展信息里取来源和广告位
                    if (atAdInfo.getNetworkFirmId() > 100000) {
                        // A missing key leaves slotId as "" and adSource as "".
                        if (atAdInfo.getExtInfoMap() != null) {
                            slotId = atAdInfo.getExtInfoMap().containsKey("network_unit_id") ? (String) atAdInfo.getExtInfoMap().get("network_unit_id") : "";
                            if (atAdInfo.getExtInfoMap().containsKey("network_name")) {
                                adSource = (String) atAdInfo.getExtInfoMap().get("network_name");
                            }
                        }
                    } else {
                        // For example, firm ID 15 gives "csj"; IDs not listed leave adSource as
                        // "", while slotId still comes from the network placement ID.
                        switch (atAdInfo.getNetworkFirmId()) {
                            case 8:
                                adSource = "gdt";
                                break;
                            case 15:
                                adSource = "csj";
                                break;
                            case 22:
                                adSource = "bd";
                                break;
                            case 28:
                                adSource = "ks";
                                break;
                        }
                        slotId = atAdInfo.getNetworkPlacementId();
                    }

                    // The source is stored on the shared bean as well as in the exposure info.
                    adConfigsBean.setAdSourceNameTwo(adSource);
                    // The exposure info combines the configured placement and prices with the
                    // network and slot that actually served the ad.
                    AdExposureInfo info = new AdExposureInfo();
                    info.setAdPlacementId(adConfigsBean.getPlacementID());
                    info.setRealPrice(String.valueOf(realPrice));
                    info.setLimitPrice(adConfigsBean.getPrice_limit());
                    info.setAveragePrice(adConfigsBean.getPrice_avg());
                    info.setAdSource(adSource);
                    info.setSlotId(slotId);
                    screenManagerCallBack.onScreenImageAdExposure(info, adConfigsBean, TopOnBiddingScreenAd.this.screenAdImageLoadCallBack);
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    Log.i(TAG, "onInterstitialAdClose:\n" + atAdInfo.toString());
                    // Closes go to the display callback held in the field at close time.
                    screenManagerCallBack.onScreenClose(TopOnBiddingScreenAd.this.screenAdImageLoadCallBack);
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    Log.i(TAG, "onInterstitialAdVideoStart:\n" + atAdInfo.toString());
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    Log.i(TAG, "onInterstitialAdVideoEnd:\n" + atAdInfo.toString());
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.i(TAG, "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
                }

                // No action is taken for download confirmations.
                @Override
                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                }

            });
            // Loading is asynchronous, and results arrive through the listener above.
            mInterstitialAd.load();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + "" + e.getMessage());
            // Uses the parameters here because the failure may happen before the fields are set.
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), bidingAds);
        }
    }

    /**
     * Reads the bean and container stored by loadScreenAd or setCacheParameter, so it has to
     * follow a load.
     */
    @Override
    public void showScreenAd() {
        showAd(activity, adContainerParent, adConfigsBean.getPlacementID(), screenManagerCallBack, adConfigsBean);
    }

    /**
     * Only the activity, container and display callback are replaced; the bean, the manager
     * callback and the loaded ATInterstitial stay from the original load.
     */
    @Override
    public void setCacheParameter(Activity context, NTInterstitialAdViewNoWeb adContainer, ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        this.activity = context;
        this.adContainerParent = adContainer;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
    }

    /**
     * Only the flags are reset; the ATInterstitial reference is kept.
     */
    @Override
    public void destroy() {
        isShow = false;
        isLoaded = false;
    }


    private void showAd(Activity activity, NTInterstitialAdViewNoWeb adContainer, String placementId, BiddingScreenManagerCallBack callBack, BidingAdConfigsBean bidingAds) {
        try {
            // A missing or not-ready ad is reported through the load-failure callback with code 0.
            if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {

                // The container is dismissed first, so only TopOn's own interstitial is on screen.
                adContainer.dismiss();
                mInterstitialAd.show(activity);
            } else {
                LogUtil.e(TAG + "广告id:" + placementId + "展示失败:广告未准备好");
                callBack.onScreenImageLoadFailed("9300", 0, "广告未准备好", bidingAds);
            }
        } catch (Exception e) {
            LogUtil.e(TAG + "广告id:" + placementId + "展示失败:" + e.getMessage());
            callBack.onScreenImageLoadFailed("9300", 0, e.getMessage(), bidingAds);
        }
    }
}
