/*
 * Loads one native interstitial ad through the KsAdSDK and later renders it into a container owned
 * by an NTInterstitialAdViewNoWeb. `loadScreenAd` requests a single ad for the configured
 * placement, checks that its video or first image is usable, and stores a price on the shared
 * config bean before reporting success or failure to the manager callback. `showScreenAd` reads
 * the stored ad, picks a landscape or vertical layout from the media's proportions, and fills it
 * with the video or image. It then registers the clickable views with the SDK, whose listener
 * forwards clicks and exposure data. `setCacheParameter` can rebind the activity, container and
 * image callback before showing, while the loaded ad and bean stay in the fields.
 */
package com.valmevik.ntadsdk.biddingad.ks.nativead;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSBiddingScreenNativeAd extends BaseBiddingScreenAd {

    private BidingAdConfigsBean adConfigsBean;
    private NTInterstitialAdViewNoWeb adContainerParent;
    private Activity activity;
    private TextView mTvTitle;
    /**
     * Prefix added to every log message written by this class.
     */
    private final String TAG = "快手自渲染插屏广告:";
    /**
     * Receives every outcome of this class: load success or failure, clicks, exposure and display
     * failures.
     */
    private BiddingScreenManagerCallBack screenManagerCallBack;
    /**
     * Never called here; it is only handed back to the manager callback on click and exposure.
     */
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    /**
     * Null until a load delivers a non-empty list; `showScreenAd` dereferences it without a null
     * check, so it must run after a successful load.
     */
    private KsNativeAd ksNativeAd;
    /**
     * Used by the load path only as a success marker; the view shown on screen is requested again
     * in `showScreenAd`.
     */
    private View adVideoView = null;
    /**
     * Like `adVideoView`, this only signals during loading that a usable image was found;
     * `showScreenAd` reads the image list directly.
     */
    private  String adImgUrl = "";




    /**
     * Stores the arguments, then starts an asynchronous request, so this method returns before any
     * result arrives. Each outcome is reported through `screenManagerCallBack`. SDK errors carry
     * the SDK's own code, unusable or empty results use 93001, and exceptions thrown while
     * building or starting the request use 93003.
     */
    @Override
    public void loadScreenAd(BaseBiddingScreenAd baseBiddingScreenAd, Activity activity, NTInterstitialAdViewNoWeb adContainerParent,
                             BidingAdConfigsBean adConfigsBean, ScreenAdImageLoadCallBack screenAdImageLoadCallBack, BiddingScreenManagerCallBack screenManagerCallBack) {

        try {
            this.adContainerParent = adContainerParent;
            this.activity = activity;
            this.adConfigsBean = adConfigsBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            this.screenManagerCallBack = screenManagerCallBack;
            // A placement ID that does not parse as a long, even after trimming, throws here and
            // is reported through the catch block with code 93003.
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfigsBean.getPlacementID().trim())).adNum(1).build();
            KsAdSDK.getLoadManager().loadNativeAd(scene,new KsLoadManager.NativeAdListener(){

                @Override
                public void onError(int i, String s) {
                    LogUtil.e(TAG+ s);
                    // Passes the SDK's error code and message through unchanged, unlike the fixed
                    // codes used elsewhere in this method.
                    screenManagerCallBack.onScreenImageLoadFailed("9300", i, s, adConfigsBean);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> list) {
                    if (list != null && list.size() > 0) {
                        // The scene asks for one ad (`adNum(1)`), so only the first list entry is
                        // used.
                        ksNativeAd = list.get(0);
                        String errorMsg = "";

                        // material type: 0 unknown, 1 video, 2 single image, 3 image group
                        switch (ksNativeAd.getMaterialType()) {
                            case 1:
                                LogUtil.e(TAG + "视频类型广告");
                                KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                                        .videoSoundEnable(false)
                                        .build();
                                // Builds the video view only to prove it exists and is detached; a
                                // view that already has a parent is treated as unusable.
                                View videoView = ksNativeAd.getVideoView(activity, videoPlayConfig);
                                if (videoView != null && videoView.getParent() == null) {
                                    adVideoView = videoView ;
                                } else {
                                    errorMsg = "视频广告错误";
                                }
                                break;
                            case 2:
                            case 3:
                                LogUtil.e(TAG + "单图类型广告");
                                // For both single-image and image-group material, only the first
                                // image is checked; it must be non-null, valid and have a
                                // non-empty URL.
                                if(ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
                                    KsImage image = ksNativeAd.getImageList().get(0);
                                    if (image != null && image.isValid() && !TextUtils.isEmpty(image.getImageUrl())){
                                        adImgUrl = image.getImageUrl();
                                    }else {
                                        errorMsg = "图片广告错误";
                                    }
                                } else {
                                    errorMsg = "图片资源为空";
                                }
                                break;
                            // Material types outside 0 to 3 match no case, so `errorMsg` stays
                            // empty and the check below reports failure with an empty message.
                            case 0:
                                errorMsg = "未知类型";
                                break;
                        }

                        // Succeeds when either a video view or an image URL was captured. The
                        // failure message is whichever error the switch recorded.
                        if(adVideoView ==null && TextUtils.isEmpty(adImgUrl)){
                            LogUtil.e(TAG + errorMsg);
                            screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, errorMsg, adConfigsBean);
                        }else {
                            // SDK ECPM is divided by 100 when positive; for example, 1250 gives
                            // 12.5. Otherwise the price comes from the bean's limit and average
                            // price strings via `parseStringToFloat`.
                            float ecpm = 0;
                            if (ksNativeAd != null && ksNativeAd.getECPM() > 0){
                                ecpm = (float) ksNativeAd.getECPM()/100;
                            }else {
                                ecpm = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg());
                            }

                            // The price and the ad object passed in are attached to the shared
                            // bean before success is reported, so the manager receives both
                            // through the bean alone.
                            adConfigsBean.setLoadPrice(ecpm);
                            adConfigsBean.setBaseBiddingScreenAd(baseBiddingScreenAd);
                            screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);

                        }

                    } else {
                        LogUtil.e(TAG + "没有广告");
                        screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception raised while setting up the request, including a null bean or a bad
            // placement ID, ends here with code 93003.
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }



    /**
     * Replaces only the activity, container and image callback, so an ad already loaded by this
     * instance can be shown in a new screen. The loaded ad, bean and manager callback are kept.
     */
    @Override
    public void setCacheParameter(Activity activity, NTInterstitialAdViewNoWeb adContainerParent, ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        this.activity = activity;
        this.adContainerParent = adContainerParent;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
    }




    /**
     * Chooses a layout by comparing width and height: 1280x720 media uses the landscape layout,
     * while 720x1280 or equal sides use the vertical layout. The vertical layout also gets an app
     * title and icon. Video is attached at once, while images are attached only after they finish
     * downloading. Click registration happens in the same call, without waiting for the image.
     */
    @Override
    public void showScreenAd() {
        ViewGroup adContainer = adContainerParent.getScreenAdContainer();
        try {
            View adView = null;
            // Video ads compare the SDK's reported video dimensions; image ads compare the first
            // image's dimensions.
            if (ksNativeAd.getMaterialType() == 1) {
                if (ksNativeAd.getVideoWidth() > ksNativeAd.getVideoHeight()) {
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
                } else {
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
                    ImageView ivIcon = adView.findViewById(R.id.iv_icon);
                    mTvTitle = adView.findViewById(R.id.tv_screen_title);
                    mTvTitle.setText(ksNativeAd.getAppName());
                    // An empty icon URL, or a failed icon download, hides the icon view instead of
                    // leaving it blank.
                    if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                        NTAdImageLoader.displayImage(ksNativeAd.getAppIconUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                            @Override
                            public void disPlaySuccess() {

                            }

                            @Override
                            public void disPlayFailed(String error) {
                                LogUtil.e(TAG + error);
                                ivIcon.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        ivIcon.setVisibility(View.GONE);
                    }
                }
            } else if (ksNativeAd.getMaterialType() == 2 || ksNativeAd.getMaterialType() == 3) {
                // Re-checks the image list here because `showScreenAd` does not rely on what the
                // load step found.
                if(ksNativeAd.getImageList() == null || ksNativeAd.getImageList().size() <= 0){
                    screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "未知类型", adConfigsBean);
                    return;
                }
                if (ksNativeAd.getImageList().get(0).getWidth() > ksNativeAd.getImageList().get(0).getHeight()) {
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
                } else {
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
                    ImageView ivIcon = adView.findViewById(R.id.iv_icon);
                    mTvTitle = adView.findViewById(R.id.tv_screen_title);
                    mTvTitle.setText(ksNativeAd.getAppName());
                    if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                        NTAdImageLoader.displayImage(ksNativeAd.getAppIconUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                            @Override
                            public void disPlaySuccess() {

                            }

                            @Override
                            public void disPlayFailed(String error) {
                                LogUtil.e(TAG + error);
                                ivIcon.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        ivIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "未知类型", adConfigsBean);
                return;
            }

            // Both layouts are read through the same ids from here on, so each must contain these
            // views.
            LinearLayout adContainer12 = adView.findViewById(R.id.ll_ad_screen_container);
            FrameLayout adViewParent = adView.findViewById(R.id.ll_screen_image);
            ImageView iv_ad_sign = adView.findViewById(R.id.iv_ad_sign);
            TextView tvDesc = adView.findViewById(R.id.tv_screen_desc);
            TextView check = adView.findViewById(R.id.tv_screen_check);

            tvDesc.setText(ksNativeAd.getAdDescription());

            iv_ad_sign.setImageResource(R.drawable.nt_ad_icon_ks);
            iv_ad_sign.setVisibility(View.VISIBLE);
            ScreenParam screenParam = adConfigsBean.getScreenParam();
            if (screenParam != null) {
                // ScreenParam values above zero are treated as resource ids; zero or negative
                // means the default styling is kept.
                if (screenParam.getBackgroundResource() > 0) {
                    adContainer12.setBackgroundResource(screenParam.getBackgroundResource());
                }
                // Only the vertical branch assigns `mTvTitle`, so with a landscape layout it is
                // null or still points at a view from an earlier call.
                if (screenParam.getTextColor() > 0) {
                    // Only the title colour is tied to mTvTitle; the description colour is applied
                    // in either layout.
                    if (mTvTitle != null) {
                        mTvTitle.setTextColor(ContextCompat.getColor(activity, adConfigsBean.getScreenParam().getTextColor()));
                    }
                    tvDesc.setTextColor(ContextCompat.getColor(activity, adConfigsBean.getScreenParam().getTextColor()));
                }

                if (screenParam.getButtonResource() > 0) {
                    check.setBackgroundResource(screenParam.getButtonResource());
                }
            }

            View finalAdView = adView;
            switch (ksNativeAd.getMaterialType()) {
                case 1:
                    LogUtil.e(TAG + "视频类型广告");
                    KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(false)
                            .build();
                    View videoView = ksNativeAd.getVideoView(activity, videoPlayConfig);
                    // The video is attached only if the SDK returns a detached view; otherwise the
                    // container is left unchanged and no error is reported.
                    if (videoView != null && videoView.getParent() == null) {
                        adViewParent.removeAllViews();
                        adViewParent.addView(videoView);
                        // Setting even a null click listener marks the overlay clickable, so it
                        // takes taps that land on the video. With `guideIsReal_in` equal to 1, the
                        // video then no longer responds to touch.
                        if (adConfigsBean.getGuideIsReal_in() == 1) {
                            FrameLayout clickView = new FrameLayout(activity);
                            clickView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            adViewParent.addView(clickView);
                            clickView.setOnClickListener(null);
                        }
                        // `finalAdView` is swapped into the screen container, replacing any
                        // previous content.
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.addView(finalAdView);
                        }
                    }
                    break;
                case 2:
                    LogUtil.e(TAG + "单图类型广告");
                    // The image fills the media frame with FIT_XY, so it stretches to the frame's
                    // aspect ratio.
                    ImageView imageView = new ImageView(activity);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    adViewParent.addView(imageView);
                    if(ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
                        KsImage image = ksNativeAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            NTAdImageLoader.displayImage(image.getImageUrl(), imageView, activity, new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                    // The inflated layout is placed on screen only once the image
                                    // has loaded, so a failed download leaves the container
                                    // untouched.
                                    if (adContainer != null) {
                                        adContainer.removeAllViews();
                                        adContainer.addView(finalAdView);
                                    }
                                }

                                @Override
                                public void disPlayFailed(String error) {
                                    LogUtil.e(TAG + error);
                                    // Download failures are reported with the loader's error text
                                    // and code 93001.
                                    screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, error, adConfigsBean);
                                }
                            });
                        }
                    }
                    break;


                case 3:
                    LogUtil.e(TAG + "多图类型广告");
                    // Image-group ads show only the first image, the same way single-image ads do.
                    ImageView imageView2 = new ImageView(activity);
                    imageView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                    adViewParent.addView(imageView2);
                    List<KsImage> imgList = ksNativeAd.getImageList();
                    if (imgList != null && !imgList.isEmpty()) {
                        KsImage image2 = ksNativeAd.getImageList().get(0);
                        if (image2 != null && image2.isValid()) {
                            NTAdImageLoader.displayImage(image2.getImageUrl(), imageView2, activity, new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                    if (adContainer != null) {
                                        adContainer.removeAllViews();
                                        adContainer.addView(finalAdView);
                                    }
                                }

                                @Override
                                public void disPlayFailed(String error) {
                                    LogUtil.e(TAG + error);
                                    screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, error, adConfigsBean);
                                }
                            });
                        }
                    }

                    break;
                // Type 0 reports failure, but execution still continues to click registration
                // below.
                case 0:
                    LogUtil.e(TAG + "未知类型");
                    screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "未知类型", adConfigsBean);
                    break;
            }

            Map<View, Integer> clickViewMap = new HashMap<>();
            // With `guideIsReal_in` equal to 1 only the check button is registered, which matches
            // the overlay placed on the video. Otherwise the whole inflated view is registered.
            if (adConfigsBean.getGuideIsReal_in() == 1) {
                //定点位
                clickViewMap.put(check, 2);
            } else {
                //全点位
                clickViewMap.put(adView, 2);
            }


            // The SDK receives the inflated root as the ad container and calls this listener for
            // clicks, exposure and download dialogs.
            ksNativeAd.registerViewForInteraction(activity, (ViewGroup) adView, clickViewMap, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ad) {
                    // Clicks are forwarded with empty strings and both flags false; the bean and
                    // image callback identify the ad to the manager.
                    screenManagerCallBack.onScreenImageClicked("", "", false, false, adConfigsBean, screenAdImageLoadCallBack);
                }

                @Override
                public void onAdShow(KsNativeAd ad) {
                    // Unlike the load step, there is no fallback to configured prices here; an
                    // ECPM that is not positive is reported as a real price of 0.0.
                    float ecpm = 0;
                    if (ksNativeAd != null && ksNativeAd.getECPM() > 0){
                        ecpm = (float) ksNativeAd.getECPM()/100;
                    }
                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    // The real price is sent as a string, while the limit and average prices are
                    // passed as the bean stores them.
                    adExposureInfo.setRealPrice(String.valueOf(ecpm));
                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    adExposureInfo.setAdSource("ks");
                    screenManagerCallBack.onScreenImageAdExposure(adExposureInfo,adConfigsBean,screenAdImageLoadCallBack);
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    // Returning false leaves the download confirmation dialog to the SDK.
                    return false;
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or registering views are reported with code 93003
            // and the exception's message.
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }
    /**
     * Releases nothing; the ad, activity and views remain referenced by this instance's fields.
     */
    @Override
    public void destroy() {

    }
}
