/*
 * Loads a full-screen interstitial through the com.qq.e UnifiedInterstitialAD and shows it later
 * on request, reporting events to a ScreenManagerAdImageLoadCallBack. showScreenAd stores the
 * config bean and callback in fields, sets video options and the download-confirm listener, and
 * calls loadFullScreenAD. A later showScreen call displays the loaded ad only if the SDK still
 * reports it as valid. showScreen reads fields that only showScreenAd sets, so the two must be
 * called in that order. destroy releases the SDK object.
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
import com.qq.e.comm.util.AdError;

public class GDTFullScreenAd2 extends BaseScreenAd {
    private final String TAG = "广点通全屏视频sdk插屏2.0广告:";
    private UnifiedInterstitialAD unifiedInterstitialAD;
    /**
     * Kept so that showFullScreenAd can name the failing placement when it reports that no ad is
     * ready.
     */
    private ScreenAdConfigBean.AdConfigsBean mAdConfigsBean;
    private Activity mActivity;
    /**
     * Set in showScreenAd. showFullScreenAd reports through it, so showScreenAd must have run
     * before showScreen.
     */
    private ScreenManagerAdImageLoadCallBack mScreenAdImageLoadCallBack;
    @Override
    public void showScreenAd(final Activity activity, String slot_id,ScreenAdConfigBean
            screenAdConfigBean, final ScreenAdConfigBean.AdConfigsBean itemData, ScreenParam displayInterstitialParam,
              final ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            mAdConfigsBean = itemData;
            mScreenAdImageLoadCallBack = screenAdImageLoadCallBack;
            mActivity = activity;
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, itemData.getPlacementID(),
                    new UnifiedInterstitialADListener() {
                        @Override
                        public void onADReceive() {
                            // A positive eCPM is divided by 100, so 350 becomes "3.5", and zero or
                            // less becomes an empty string. Load success is reported after the
                            // eCPM.
                            if(unifiedInterstitialAD.getECPM() > 0){
                                screenAdImageLoadCallBack.onScreenAdPreEcpm(String.valueOf(unifiedInterstitialAD.getECPM() *1.0f / 100));
                            }else {
                                screenAdImageLoadCallBack.onScreenAdPreEcpm("");
                            }

                            screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                        }

                        @Override
                        public void onVideoCached() {

                        }

                        @Override
                        public void onNoAD(AdError error) {
                            LogUtil.e(TAG + error.getErrorMsg());
                            //请求广告失败
                            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", error.getErrorCode(), error.getErrorMsg(), itemData);
                        }

                        @Override
                        public void onADOpened() {

                        }

                        @Override
                        public void onADExposure() {
                            screenAdImageLoadCallBack.onScreenImageAdExposure("");

                        }

                        @Override
                        public void onADClicked() {
                            // The click is reported first, and then the ad is closed directly from
                            // this handler.
                            screenAdImageLoadCallBack.onScreenImageClicked("","",false,false);
                            unifiedInterstitialAD.close();
                        }

                        @Override
                        public void onADLeftApplication() {

                        }

                        @Override
                        public void onADClosed() {
                            screenAdImageLoadCallBack.onScreenClose();
                        }

                        @Override
                        public void onRenderSuccess() {

                        }

                        @Override
                        public void onRenderFail() {

                        }

                    });

            // Before loading, the ad gets auto-play policy 0, muted auto-play and an unmuted
            // detail page.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.build();
            VideoOption videoOption = builder
                    .setAutoPlayPolicy(0)
                    .setDetailPageMuted(false)      // 详情页不静音
                    .setAutoPlayMuted(true).build();

            unifiedInterstitialAD.setVideoOption(videoOption);
            // The shared confirm listener is attached only when direct download is off.
            if (!NTAdManager.getDirectDownload()) {
                unifiedInterstitialAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            //加载插屏我方广告数据，下一步调用show展示广告
            unifiedInterstitialAD.loadFullScreenAD();

        } catch (Exception e) {
            // An exception during setup or loading is reported as a load failure with 93003 and
            // the exception message.
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            //请求广告失败
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300",
                    93003, e.getMessage(), itemData);
        }

    }


    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb ecsInterstitialAdViewNoWeb) {
        // The NTInterstitialAdViewNoWeb argument is not used. Display goes straight to
        // showFullScreenAd.
        showFullScreenAd(activity);
    }

    private void showFullScreenAd(Activity activity) {
        // Three cases block display: no ad object, an ad that isValid rejects, or a null activity.
        // Each one reports a failure with "9400" and 93003 instead of showing.
        if (unifiedInterstitialAD == null || !unifiedInterstitialAD.isValid() || activity == null) {
            LogUtil.e(TAG + "广点通插屏全屏视频未准备好");
            //请求广告失败
            mScreenAdImageLoadCallBack.onScreenImageLoadFailed("9400", 93003, "广点通插屏全屏视频未准备好", mAdConfigsBean);
            return;
        }
        // The ad is shown in the activity passed here, which may differ from the one given at load
        // time.
        unifiedInterstitialAD.showFullScreenAD(activity);
    }

    @Override
    public void destroy() {
        // The null check lets destroy run before showScreenAd has ever created the ad.
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }
}
