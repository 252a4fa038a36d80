/*
 * Loads a regular interstitial through the com.qq.e UnifiedInterstitialAD and displays it when
 * showScreen is called. Load success and eCPM are reported from onRenderSuccess, not onADReceive,
 * and a render failure counts as a load failure. The callback therefore hears of success only
 * after the ad has rendered. A media listener whose methods are all empty is attached, and video
 * options and the download-confirm listener are set before loadAD. showScreen dismisses the
 * NTInterstitialAdViewNoWeb it is given before displaying the ad, and destroy releases the ad
 * object.
 */
package com.valmevik.ntadsdk.ad.gdt.sdkad;

import android.app.Activity;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.ad.gdt.utils.DownloadConfirmHelper;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class GDTScreenAd2 extends BaseScreenAd {
    private final String TAG = "广点通sdk插屏2.0广告:";
    /**
     * Shared by the listener, showScreen and destroy. It is null until showScreenAd has run.
     */
    private UnifiedInterstitialAD unifiedInterstitialAD;

    @Override
    public void showScreenAd(final Activity activity, String slot_id, final ScreenAdConfigBean screenAdConfigBean, final ScreenAdConfigBean.AdConfigsBean adConfigsBean, final ScreenParam displayInterstitialParam, final ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adConfigsBean.getPlacementID(), new UnifiedInterstitialADListener() {

                //成功加载广告后效果回调
                @Override
                public void onADReceive() {
                }

                @Override
                public void onVideoCached() {

                }

                //广告请求失败
                @Override
                public void onNoAD(AdError adError) {
                    LogUtil.e(TAG + adError.getErrorMsg());
                    // A no-fill is reported with "9300" and the SDK's own error code and message.
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", adError.getErrorCode(), adError.getErrorMsg(), adConfigsBean);
                }

                @Override
                public void onADOpened() {
                }

                //广告曝光回调
                @Override
                public void onADExposure() {
                    screenAdImageLoadCallBack.onScreenImageAdExposure("");
                }

                //广告点击
                @Override
                public void onADClicked() {
                    // The click is only reported here. The ad is not closed.
                    screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
                }

                //广告关闭
                @Override
                public void onADClosed() {
                    screenAdImageLoadCallBack.onScreenClose();
                }

                @Override
                public void onRenderSuccess() {
                    // A positive eCPM is divided by 100, so 2000 becomes "20.0", and zero or less
                    // becomes an empty string. Load success follows the eCPM.
                    if (unifiedInterstitialAD.getECPM() > 0) {
                        screenAdImageLoadCallBack.onScreenAdPreEcpm(String.valueOf(unifiedInterstitialAD.getECPM() * 1.0f / 100));
                    } else {
                        screenAdImageLoadCallBack.onScreenAdPreEcpm("");
                    }
                    screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                }


                @Override
                public void onRenderFail() {
                    LogUtil.e(TAG + "onRenderFail");
                    // A render failure goes through the same failed-load callback with the fixed
                    // code 93003 and the message "onRenderFail", so the manager handles it like a
                    // failed request.
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, "onRenderFail", adConfigsBean);
                }


                @Override
                public void onADLeftApplication() {
                }

            });
            // Every media callback is left empty, so video progress and video errors are not
            // passed on.
            unifiedInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady(long l) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoPageOpen() {

                }

                @Override
                public void onVideoPageClose() {

                }
            });
            // The shared confirm listener is attached only when direct download is turned off.
            if (!NTAdManager.getDirectDownload()) {
                unifiedInterstitialAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }

            // These are the same video options as in the full-screen loader: policy 0, muted
            // auto-play and an unmuted detail page.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.build();
            VideoOption videoOption = builder
                    .setAutoPlayPolicy(0)
                    .setDetailPageMuted(false)      // 详情页不静音
                    .setAutoPlayMuted(true).build();

            unifiedInterstitialAD.setVideoOption(videoOption);
            // loadAD is used here, while the full-screen loader uses loadFullScreenAD.
            unifiedInterstitialAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // An exception during setup or loading is reported as a load failure with 93003.
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb ecsInterstitialAdViewNoWeb) {
        // The passed view is dismissed before the validity check. It goes away whether or not show
        // is called afterwards.
        ecsInterstitialAdViewNoWeb.dismiss();
        // A missing or invalid ad is skipped without any callback.
        if (unifiedInterstitialAD != null && unifiedInterstitialAD.isValid()) {
            unifiedInterstitialAD.show(activity);
        }
    }

    @Override
    public void destroy() {
        // The null check lets destroy run before the ad has been created.
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }
}
