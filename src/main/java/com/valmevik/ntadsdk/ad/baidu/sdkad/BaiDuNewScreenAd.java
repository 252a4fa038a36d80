/*
 * Loads a Baidu express interstitial ad and relays its events into the SDK's screen-ad callback.
 * showScreenAd stores the config and callback in fields, then builds and loads the ad. The
 * listener it registers reports load results, eCPM, exposure, clicks and closing. showScreen must
 * come after showScreenAd, because it reuses the loaded ad and the stored callback, and destroy
 * releases the ad afterwards. Load failures, no-fill and setup exceptions are all reported through
 * onScreenImageLoadFailed with the group code "9300".
 */
package com.valmevik.ntadsdk.ad.baidu.sdkad;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

public class BaiDuNewScreenAd extends BaseScreenAd {

    private final String TAG = "百度新插屏广告" + ":";
    /**
     * Created anew on each showScreenAd call and read later by showScreen and destroy, so a second
     * load replaces the reference to the first ad.
     */
    private ExpressInterstitialAd mExpressInterstitialAd;
    /**
     * Set only by showScreenAd and kept so that showScreen can report a failure when no ad is
     * ready.
     */
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;

    @Override
    public void showScreenAd(Activity activity, String adPlacementID, ScreenAdConfigBean screenAdConfigBean, ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam screenParams, ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            this.adConfigsBean = adConfigsBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            mExpressInterstitialAd = new ExpressInterstitialAd(activity, adConfigsBean.getPlacementID());
            if (!NTAdManager.getDirectDownload()) {
                mExpressInterstitialAd.setDialogFrame(true);
            } else {
                mExpressInterstitialAd.setDialogFrame(false);
            }
            mExpressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
                // A failed request and a no-fill answer (onNoAd below) take the same path, passing
                // the SDK's code and message through unchanged.
                public void onAdFailed(int arg0, String arg1) {
                    LogUtil.e(TAG + arg0 + arg1);
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", arg0, arg1, adConfigsBean);
                }

                public void onADExposureFailed() {

                }

                public void onADLoaded() {
                    LogUtil.e(TAG + "广告展示成功");
                    // Only a positive eCPM is passed on, divided by 100: a level of "250" becomes
                    // 2.5 and is sent as "2.5". An empty level sends "", while a zero or negative
                    // level makes no eCPM call at all. Load success is reported after this in
                    // every case.
                    if (mExpressInterstitialAd != null && !TextUtils.isEmpty(mExpressInterstitialAd.getECPMLevel())) {
                        float ecpm = Float.parseFloat(mExpressInterstitialAd.getECPMLevel());
                        if (ecpm > 0) {
                            screenAdImageLoadCallBack.onScreenAdPreEcpm(ecpm / 100 + "");
                        }
                    } else {
                        screenAdImageLoadCallBack.onScreenAdPreEcpm("");
                    }
                    screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                }

                public void onAdCacheFailed() {

                }

                public void onAdCacheSuccess() {

                }

                public void onLpClosed() {

                }

                public void onAdClick() {
                    screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
                }

                public void onAdClose() {
                    screenAdImageLoadCallBack.onScreenClose();
                }

                public void onNoAd(int arg0, String arg1) {
                    LogUtil.e(TAG + arg0 + arg1);
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", arg0, arg1, adConfigsBean);
                }

                public void onVideoDownloadSuccess() {

                }

                public void onVideoDownloadFailed() {

                }

                // Exposure is reported here, separately from the load success sent in onADLoaded.
                public void onADExposed() {
                    LogUtil.e(TAG + "广告展示成功");
                    screenAdImageLoadCallBack.onScreenImageAdExposure("");
                }
            });
            mExpressInterstitialAd.load();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // An exception thrown while building or loading the ad becomes a load failure with
            // code 9_30_03, so the caller still gets a result.
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 9_30_03, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb dialog) {
        // The caller's dialog is dismissed before readiness is checked, so it closes whether or
        // not the ad is shown.
        dialog.dismiss();
        if (mExpressInterstitialAd != null && mExpressInterstitialAd.isReady()) {
            mExpressInterstitialAd.show(activity);
        } else {
            LogUtil.e(TAG + "没有广告");
            // Covers both an ad that was never created and one that is not ready. The failure goes
            // through the callback stored by showScreenAd, which is why that method must run
            // first.
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 9_30_01, "没有广告", adConfigsBean);
        }
    }

    @Override
    public void destroy() {
        // Guards against destroy being called before any ad was created.
        if (mExpressInterstitialAd != null) {
            mExpressInterstitialAd.destroy();
        }
    }
}
