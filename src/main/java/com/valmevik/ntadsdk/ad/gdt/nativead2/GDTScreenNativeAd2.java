/*
 * Loads one native ad from the GDT unified native SDK and renders it into an interstitial
 * container in two phases. showScreenAd stores its arguments in fields, requests a single ad and
 * reports through the callback whether one arrived. showScreen must run only after a successful
 * load, because it reads the stored ad and config to inflate a layout, bind click areas and the
 * creative, attach the view and forward exposure, click and error events. Every failure goes to
 * the same callback with group code "9300". destroy releases the loaded ad.
 */
package com.valmevik.ntadsdk.ad.gdt.nativead2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.ad.gdt.utils.DownloadConfirmHelper;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.manager.AdUiManager;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GDTScreenNativeAd2 extends BaseScreenAd {
    /**
     * Prefix for every log line this class writes, so its messages can be told apart from other ad
     * sources.
     */
    private final String TAG = "广点通自渲染2.0插屏广告:";
    private Activity activity;
    private ViewGroup adContainer;
    /**
     * The loaded ad; null until onADLoaded receives a non-empty list, and showScreen dereferences
     * it without a check.
     */
    private NativeUnifiedADData adBean;
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;
    private ScreenAdConfigBean screenAdConfigBean;
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;
    private ScreenParam screenParam;
    private TextView mTvTitle;
    /**
     * Inflated ad layout; it is rebuilt on each showScreen call and is the view that gets attached
     * to adContainer.
     */
    private NativeAdContainer adView = null;


    @Override
    public void showScreenAd(Activity activity, String adId, ScreenAdConfigBean screenAdConfigBean,
                             ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam screenParam,
                             ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            // These fields carry the request's context into showScreen and into the SDK callbacks,
            // which run after this method returns.
            this.activity = activity;
            this.adConfigsBean = adConfigsBean;
            this.screenParam = screenParam;
            this.screenAdConfigBean = screenAdConfigBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;

            NativeUnifiedAD adsManager = new NativeUnifiedAD(activity, adConfigsBean.getPlacementID(), new NativeADUnifiedListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // The SDK's own error code and message are passed through unchanged, under the
                    // same "9300" group used for local failures.
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", adError.getErrorCode(), adError.getErrorMsg(), adConfigsBean);
                    LogUtil.e(TAG + adError.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeUnifiedADData> adList) {
                    if (adList != null && adList.size() > 0) {
                        try {
                            // Only the first ad is kept, because loadData asks for one; success
                            // here only means an ad is ready, and nothing is shown until
                            // showScreen.
                            adBean = adList.get(0);
                            if (adBean != null) {
                                screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                            } else {
                                LogUtil.e(TAG + "没有广告");
                                // 93001 marks "no ad returned", whether the list was empty or its
                                // first entry was null; 93003, below, marks an exception.
                                screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(TAG + e.getMessage());
                            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
                        }

                    } else {
                        LogUtil.e(TAG + "没有广告");
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                    }
                }
            });
            // Requests exactly one ad; the result arrives asynchronously in onNoAD or onADLoaded.
            adsManager.loadData(1);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // Catches failures while building or starting the request, such as a null
            // adConfigsBean placement lookup, and reports them as 93003.
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb adView) {
        adContainer = adView.getScreenAdContainer();
        // ECPM is divided by 100 before reporting, e.g. 1250 becomes "12.5"; zero or negative
        // reports an empty string.
        if (adBean.getECPM() > 0) {
            screenAdImageLoadCallBack.onScreenAdPreEcpm(String.valueOf(adBean.getECPM() / 100f));
        } else {
            screenAdImageLoadCallBack.onScreenAdPreEcpm("");
        }
        if (!NTAdManager.getDirectDownload()) {
            // Without direct download the SDK is given a confirm listener, so download-type ads
            // ask before downloading.
            adBean.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }

        //横图
        if(adBean.getPictureWidth() > adBean.getPictureHeight()){
            // Strictly wider pictures get the horizontal layout, e.g. 1280x720; square or taller
            // ones such as 1000x1000 or 720x1280 take the vertical branch.
            this.adView = (NativeAdContainer) View.inflate(activity, R.layout.nt_layout_gdt_native2_screen, null);

            //竖图
        }else{
            // Only the vertical layout has a title and icon, so they are looked up and filled only
            // here.
            this.adView = (NativeAdContainer) View.inflate(activity, R.layout.nt_layout_gdt_native2_screen_vertical, null);
            ImageView ivIcon = this.adView.findViewById(R.id.iv_icon);
            mTvTitle = this.adView.findViewById(R.id.tv_screen_title);
            this.mTvTitle.setText(this.adBean.getTitle());
            if(!TextUtils.isEmpty(adBean.getIconUrl())) {
                NTAdImageLoader.displayImage(adBean.getIconUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                    @Override
                    public void disPlaySuccess() {

                    }

                    @Override
                    public void disPlayFailed(String errorMsg) {
                        LogUtil.e(TAG + errorMsg);
                        // A failed icon load hides the icon instead of leaving an empty
                        // placeholder; the ad still shows.
                        ivIcon.setVisibility(View.GONE);
                    }
                });
            }else{
                // No icon URL means the icon view is hidden outright without calling the loader.
                ivIcon.setVisibility(View.GONE);
            }
        }
        LinearLayout llAdContainer = this.adView.findViewById(R.id.ll_ad_screen_container);
        TextView tvDesc = this.adView.findViewById(R.id.tv_screen_desc);
        // Lookups assume both layouts define these ids; the title and icon ids are only used in
        // the vertical branch.
        TextView tvCheck = this.adView.findViewById(R.id.tv_screen_check);  // 查看
        ImageView ivAdSign = this.adView.findViewById(R.id.iv_ad_sign);
        ImageView ivCreative = this.adView.findViewById(R.id.iv_screen);
        MediaView mvCreative = this.adView.findViewById(R.id.mv_screen);

        tvDesc.setText(this.adBean.getDesc());
        //广告标识
        ivAdSign.setVisibility(View.VISIBLE);

        // A 1x1 layout size for the SDK's ad logo, passed to bindAdToView.
        FrameLayout.LayoutParams adLogoParam = new FrameLayout.LayoutParams(1, 1);
        List<View> clickViews = new ArrayList<>();
        // With guideIsReal equal to 1 only the check button is clickable; any other value makes
        // the whole ad container clickable.
        if (screenAdConfigBean.getGuideIsReal() == 1) {
            clickViews.add(tvCheck);
        } else {
            clickViews.add(llAdContainer);
        }

        if (screenParam != null) {
            // Resource ids are only applied when positive, so 0 leaves the layout's defaults in
            // place.
            if (screenParam.getBackgroundResource() > 0) {
                llAdContainer.setBackgroundResource(screenParam.getBackgroundResource());
            }
            // mTvTitle is assigned only in the vertical branch, so on a horizontal layout only the
            // description colour is set unless an earlier call set the title.
            if (screenParam.getTextColor() > 0) {
                if (mTvTitle!=null) {
                    mTvTitle.setTextColor(ContextCompat.getColor(activity, screenParam.getTextColor()));
                }
                tvDesc.setTextColor(ContextCompat.getColor(activity, screenParam.getTextColor()));
            }
            if (screenParam.getButtonResource() > 0) {
                tvCheck.setBackgroundResource(screenParam.getButtonResource());
            }
        }
        // Registers the inflated container and the chosen click views with the SDK before the
        // creative is bound.
        adBean.bindAdToView(activity, this.adView, adLogoParam, clickViews);


        // Pattern type 2 is handled as video: the media view replaces the image view and the same
        // guideIsReal flag feeds the video options.
        if (adBean.getAdPatternType() == 2) {
            LogUtil.e("视频类型");
            ivCreative.setVisibility(View.GONE);
            mvCreative.setVisibility(View.VISIBLE);
            adBean.bindMediaView(mvCreative, AdUiManager.setGdtVideoOption(screenAdConfigBean.getGuideIsReal() == 1), new NativeADMediaListener() {
                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {
                    // Playback is resumed explicitly through the ad when the SDK reports a resume;
                    // the other video events are ignored.
                    adBean.resumeVideo();
                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoInit() {

                }
            });

            if (adContainer != null) {
                adContainer.removeAllViews();
                // Video ads are attached right away, without waiting for any media to load, unlike
                // the image branch below.
                adContainer.addView(this.adView);
            }
            // This reports success a second time, after the load callback already did so in
            // showScreenAd.
            screenAdImageLoadCallBack.onScreenImageLoadSuccess();
        } else if (adBean.getAdPatternType() == 3 || adBean.getAdPatternType() == 1 || adBean.getAdPatternType() == 4) {
            LogUtil.e("图片类型");
            ivCreative.setVisibility(View.VISIBLE);
            mvCreative.setVisibility(View.GONE);
            List<ImageView> imageViews = new ArrayList<>();
            imageViews.add(ivCreative);
            // Binds the image view to the ad so the SDK tracks it alongside the click views.
            adBean.bindImageViews(imageViews, 0);

            // 没有单图地址时取图片列表的第一张
            String imgUrl = adBean.getImgUrl();
            // The single image URL is preferred; only when it is empty is the first entry of the
            // image list used.
            NTAdImageLoader.displayImage(TextUtils.isEmpty(imgUrl) ? adBean.getImgList().get(0) : imgUrl, ivCreative, activity, new NTAdImageLoader.DisplayCallBack() {
                @Override
                public void disPlaySuccess() {
                    // For images the view is attached only once the picture has displayed, so a
                    // failed load never shows an empty ad.
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(GDTScreenNativeAd2.this.adView);
                    }
                    screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                }

                @Override
                public void disPlayFailed(String errorMsg) {
                    LogUtil.e(TAG + errorMsg);
                    // Image failures are reported as 93003 and the view is never attached.
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, "图片加载出错", adConfigsBean);
                }
            });
        } else {
            LogUtil.e("未知类型");
            // Any other pattern type is reported as a failure and nothing is attached, though the
            // event listener below is still set.
            LogUtil.e(TAG + "返回广告类型有误:" + adBean.getAdPatternType());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, "返回广告类型有误:" + adBean.getAdPatternType(), adConfigsBean);
        }

        // Set after binding and attachment; exposure and click are forwarded with empty strings
        // and false flags since this source supplies no extra data.
        adBean.setNativeAdEventListener(new NativeADEventListener() {
            // 广告状态监听器
            @Override
            public void onADExposed() {
                screenAdImageLoadCallBack.onScreenImageAdExposure("");
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onADError(AdError adError) {
                LogUtil.e(TAG + adError.getErrorMsg());
                // Errors raised after rendering reuse the load-failure callback with the SDK's
                // code and message.
                screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", adError.getErrorCode(), adError.getErrorMsg(), adConfigsBean);
            }

            @Override
            public void onADClicked() {
                screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
            }
        });
    }

    @Override
    public void destroy() {
        // Safe to call when no ad was loaded; otherwise the SDK ad object is released.
        if (adBean != null) {
            adBean.destroy();
        }
    }
}
