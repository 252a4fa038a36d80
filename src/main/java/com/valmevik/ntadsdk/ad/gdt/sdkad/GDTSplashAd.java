/*
 * Fetches and shows a splash ad through the com.qq.e SplashAD inside the caller's container,
 * reporting its events to a SplashManagerAdCallBack. The program's own skip view is hidden at the
 * start, and the SDK's countdown ticks are passed on through onAdTick. The fetch runs only if the
 * activity is not finishing and the container exists and is visible. onADLoaded reports the eCPM
 * first and then success.
 */
package com.valmevik.ntadsdk.ad.gdt.sdkad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.ad.gdt.utils.DownloadConfirmHelper;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseSplashAd;
import com.valmevik.ntadsdk.itr.manager.SplashManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTSkipView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTSplashAd extends BaseSplashAd {
    private final String TAG = "广点通sdk开屏广告:";
    /**
     * Read inside onADLoaded, so the constructor result must be assigned before fetchAndShowIn
     * runs.
     */
    private SplashAD mSplashAD;

    @Override
    public void showSplashAd(final Activity activity, String splashAdPlaceId, final ViewGroup container, final NTSkipView skipContainer, final SplashAdConfigBean.AdConfigsBean itemData, int max_time, int showTime, SplashParam displaySplashParam, final SplashManagerAdCallBack splashAdCallBack) {
        try {
            // The skip view is hidden before anything else, so it stays hidden even if an
            // exception or the early return follows.
            skipContainer.setVisibility(View.GONE);
            // max_time is passed as the SDK's last constructor argument; showTime is not used.
            mSplashAD = new SplashAD(activity, itemData.getPlacementID(), new SplashADListener() {
                @Override
                public void onADDismissed() {
                    splashAdCallBack.onAdDismissed();
                }

                @Override
                public void onNoAD(AdError error) {
                    LogUtil.e(TAG + error.getErrorCode() + "--" + error.getErrorMsg());
                    // A no-fill is logged with its code and message and then reported with "9300".
                    splashAdCallBack.onAdError("9300", error.getErrorCode(), error.getErrorMsg(), itemData);
                }

                @Override
                public void onADPresent() {
                }

                @Override
                public void onADClicked() {
                    splashAdCallBack.onAdClicked("", "", false, false);
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    // The SDK's remaining milliseconds are passed on unchanged.
                    splashAdCallBack.onAdTick(millisUntilFinished);
                }

                @Override
                public void onADExposure() {
                    splashAdCallBack.onSplashAdExposure("");
                }

                @Override
                public void onADLoaded(long l) {
                    // A positive eCPM is divided by 100, so 500 becomes "5.0", and zero or less
                    // becomes an empty string. The long argument of onADLoaded is ignored.
                    if (mSplashAD.getECPM() > 0) {
                        splashAdCallBack.onAdPreEcpm(String.valueOf(mSplashAD.getECPM() * 1.0f / 100));
                    } else {
                        splashAdCallBack.onAdPreEcpm("");
                    }
                    splashAdCallBack.onAdSuccess();
                }
            }, max_time);

            // The shared confirm listener is attached only when direct download is off.
            if (!NTAdManager.getDirectDownload()) {
                mSplashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }

            // If the activity is finishing, or the container is null or not VISIBLE, the method
            // returns after setup. It then neither fetches nor reports anything to the callback.
            if (activity.isFinishing() || container == null || container.getVisibility() != View.VISIBLE) {
                return;
            }

            // fetchAndShowIn both loads and displays the ad in the container. There is no separate
            // show step.
            mSplashAD.fetchAndShowIn(container);
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            // An exception during setup or fetching is reported with 93003 and the exception
            // message.
            splashAdCallBack.onAdError("9300", 93003, e.getMessage(), itemData);
        }
    }
}
