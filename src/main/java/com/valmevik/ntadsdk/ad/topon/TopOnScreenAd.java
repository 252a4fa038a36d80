/*
 * Loads an interstitial through the anythink ATInterstitial API and passes its events on to a
 * ScreenManagerAdImageLoadCallBack. showScreenAd stores the activity, config and callback,
 * registers a listener and starts loading, and the load result arrives in onInterstitialAdLoaded
 * or onInterstitialAdLoadFail. showScreen is meant to follow a successful load: it dismisses the
 * given interstitial view and shows the ad only if the ad reports ready, otherwise it reports a
 * failure. destroy detaches the listeners.
 */
package com.valmevik.ntadsdk.ad.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

public class TopOnScreenAd extends BaseScreenAd {

    private final String TAG = "TopOn聚合插屏广告:";
    private Activity activity;
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;
    /**
     * Stored so that showAd, which runs later from showScreen, can report failures against the
     * same config and callback.
     */
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;

    /**
     * Replaced with a new instance on each showScreenAd call, and null before the first call.
     */
    ATInterstitial mInterstitialAd;

    @Override
    public void showScreenAd(Activity activity, String appkey, ScreenAdConfigBean screenAdConfigBean, ScreenAdConfigBean.AdConfigsBean adConfigBean, ScreenParam screenParam, ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            this.activity = activity;
            this.adConfigsBean = adConfigBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;

            LogUtil.e(TAG + "开始初始化");
            mInterstitialAd = new ATInterstitial(activity, adConfigBean.getPlacementID());
            mInterstitialAd.setAdListener(new ATInterstitialExListener() {
                @Override
                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                    LogUtil.e(TAG + "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);

                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                }

                @Override
                public void onInterstitialAdLoaded() {
                    LogUtil.e(TAG + "onInterstitialAdLoaded");
                    screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    LogUtil.e(TAG + adError.getFullErrorInfo());
                    // The library's string error code is parsed into the int code passed on to the
                    // callback.
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", Integer.parseInt(adError.getCode()), adError.getDesc(), adConfigBean);

                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    LogUtil.e(TAG + atAdInfo.toString());
                    screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    LogUtil.e(TAG + "展示成功:" + atAdInfo.toString());
                    // eCPM is forwarded as a string only when it is positive; zero or less sends
                    // an empty string.
                    float ecpm = (float) atAdInfo.getEcpm();
                    int networkFirmId = atAdInfo.getNetworkFirmId();
                    String adId = "";
                    String adName = "";
                    // For firm ids above 100000, the id and name come from the ext info keys
                    // network_unit_id and network_name, each left empty if the map or key is
                    // missing. Lower ids map a known firm id to a short source code (15 gives csj,
                    // 28 gives ks, any unlisted id gives empty) and use the network placement id.
                    if (networkFirmId > 100000) {
                        if (atAdInfo.getExtInfoMap() != null) {
                            adId = atAdInfo.getExtInfoMap().containsKey("network_unit_id") ? (String) atAdInfo.getExtInfoMap().get("network_unit_id") : "";
                            adName = atAdInfo.getExtInfoMap().containsKey("network_name") ? (String) atAdInfo.getExtInfoMap().get("network_name") : "";
                        }
                    } else {
                        int firmId = atAdInfo.getNetworkFirmId();
                        String adOpen;
                        switch (firmId) {
                            case 15:
                                adOpen = "csj";
                                break;
                            case 22:
                                adOpen = "bd";
                                break;
                            case 8:
                                adOpen = "gdt";
                                break;
                            case 28:
                                adOpen = "ks";
                                break;
                            default:
                                adOpen = "";
                        }
                        adName = adOpen;
                        adId = atAdInfo.getNetworkPlacementId();
                    }
                    // Sends the source name first, then the eCPM, then the exposure with the
                    // resolved ad id.
                    screenAdImageLoadCallBack.onAdSourceTwo(adName);
                    screenAdImageLoadCallBack.onScreenAdPreEcpm(ecpm > 0 ? String.valueOf(ecpm) : "");
                    screenAdImageLoadCallBack.onScreenImageAdExposure(adId);
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    LogUtil.e(TAG + atAdInfo.toString());
                    screenAdImageLoadCallBack.onScreenClose();
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    LogUtil.e(TAG + atAdInfo.toString());
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    LogUtil.e(TAG + atAdInfo.toString());
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    LogUtil.e(TAG + adError.getFullErrorInfo());
                }
            });
            mInterstitialAd.load();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigBean);
        }
    }

    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb ntInterstitialAdViewNoWeb) {
        // The given view is dismissed before showing, even when the ad then turns out not to be
        // ready.
        ntInterstitialAdViewNoWeb.dismiss();
        showAd(activity);
    }

    @Override
    public void destroy() {
        // Clears all three listeners so no later events reach the stored callback; the
        // ATInterstitial object itself is kept.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
        }
    }

    private void showAd(Activity activity) {
        try {
            // isAdReady stops a show while loading is still pending or after it failed; both that
            // case and an exception from show report code 0 with the message.
            if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
                mInterstitialAd.show(activity);
            } else {
                LogUtil.e(TAG + "广告id:" + adConfigsBean.getPlacementID() + "展示失败:广告未准备好");
                screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 0, "广告未准备好", adConfigsBean);
            }
        } catch (Exception e) {
            LogUtil.e(TAG + "广告id:" + adConfigsBean.getPlacementID() + "展示失败:" + e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 0, e.getMessage(), adConfigsBean);
        }
    }

}
