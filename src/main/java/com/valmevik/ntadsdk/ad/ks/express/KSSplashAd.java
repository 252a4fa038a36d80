/*
 * Loads one splash ad from KsAdSDK, reports its price and load success, then fills the container
 * with the SDK view sized to match it. Two flags shared by the interaction callbacks decide when
 * onAdDismissed fires. isNormal records a click, the end of the show or a skip. canDismiss is
 * cleared once a download tips dialog appears, so the normal end stops dismissing. A timer started
 * at show start dismisses the splash if isNormal is still false after showTime plus 500 ms.
 */
package com.valmevik.ntadsdk.ad.ks.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseSplashAd;
import com.valmevik.ntadsdk.itr.manager.SplashManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTSkipView;

public class KSSplashAd extends BaseSplashAd {

    private final String TAG = "快手sdk 开屏广告:";
    /**
     * Stays false until a click, show end or skip. The fallback timer dismisses only while it is
     * false.
     */
    private boolean isNormal = false;
    /**
     * Cleared by onDownloadTipsDialogShow and never set back to true here. After a dialog appears,
     * onAdShowEnd no longer dismisses, and the dialog's dismiss or cancel callbacks dismiss
     * instead.
     */
    private boolean canDismiss = true;

    public KSSplashAd() {
    }

    @Override
    public void showSplashAd(final Activity activity, String splashAdPlaceId, final ViewGroup adContainer, NTSkipView ntSkipView, final SplashAdConfigBean.AdConfigsBean adConfigsBean, int fetchTime, final int showTime, SplashParam splashParam, final SplashManagerAdCallBack splashAdCallBack) {
        try {
            // A non-numeric placement ID throws NumberFormatException, which is caught below and
            // reported as 93003 with its message.
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfigsBean.getPlacementID().trim())).adNum(1).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtil.e(TAG + s);
                    splashAdCallBack.onAdError("9300", i, s, adConfigsBean);
                }

                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    // ECPM is divided by 100 and sent as text, so 800 becomes "8.0". Zero or a
                    // negative value sends an empty string, before onAdSuccess.
                    if (ksSplashScreenAd.getECPM() > 0) {
                        splashAdCallBack.onAdPreEcpm(String.valueOf(ksSplashScreenAd.getECPM() / 100f));
                    } else {
                        splashAdCallBack.onAdPreEcpm("");
                    }
                    splashAdCallBack.onAdSuccess();
                    // The view is created with this listener attached, and its callbacks drive
                    // every dismissal path. The view joins the container only after this call.
                    View view = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            // Marking a click as normal keeps the fallback timer from dismissing.
                            // Dismissal then waits for a later end, skip or dialog callback.
                            isNormal = true;
                            splashAdCallBack.onAdClicked("", "", false, false);
                        }

                        @Override
                        public void onAdShowError(int i, String s) {
                            LogUtil.e(TAG + s);
                            splashAdCallBack.onAdError("9300", i, s, adConfigsBean);
                        }

                        @Override
                        public void onAdShowEnd() {
                            LogUtil.e("快手广告onAdShowEnd");
                            isNormal = true;
                            if (canDismiss) {
                                splashAdCallBack.onAdDismissed();
                            }
                        }

                        @Override
                        public void onAdShowStart() {
                            LogUtil.e("快手广告onAdShowStart");
                            splashAdCallBack.onSplashAdExposure("");
                            // With showTime 5000 the check runs 5500 ms after show start, through
                            // adContainer.postDelayed. It reads only isNormal and ignores
                            // canDismiss.
                            adContainer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isNormal) {
                                        splashAdCallBack.onAdDismissed();
                                    }
                                }
                            }, showTime + 500);
                        }

                        @Override
                        public void onSkippedAd() {
                            // A skip dismisses at once, whatever the value of canDismiss.
                            isNormal = true;
                            splashAdCallBack.onAdDismissed();
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            canDismiss = false;
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            splashAdCallBack.onAdDismissed();
                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {
                            splashAdCallBack.onAdDismissed();
                        }
                    });
                    // Old content is removed so the splash view is the only child, and
                    // MATCH_PARENT in both directions makes it fill the container.
                    adContainer.removeAllViews();
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    adContainer.addView(view);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            splashAdCallBack.onAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }
}
