/*
 * Loads a self-rendered native interstitial ad through the ATNative SDK, then builds its view
 * inside the host interstitial container. showScreenAd must run first. It stores the activity,
 * configs, style params and callback in fields and starts the request, and its load listener keeps
 * the returned NativeAd or reports a failure. showScreen then reads that stored ad's material,
 * picks a landscape or portrait layout from the main image or video size, applies ScreenParam
 * styling, loads the images and registers click views and an event listener with the SDK. One
 * shared callback receives load results, eCPM, source network, exposure and clicks, and destroy
 * releases the ad and clears the references.
 */
package com.valmevik.ntadsdk.ad.topon.feed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.FastClickCheck;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.ArrayList;
import java.util.List;

public class TopOnScreenNativeAd extends BaseScreenAd {
    /**
     * Created anew on each showScreenAd call; showScreen treats a null value here as "nothing
     * loaded" and reports failure.
     */
    private ATNative aTNative;
    /**
     * Assigned only in onNativeAdLoaded, read by showScreen, and released and nulled by destroy.
     */
    private NativeAd nativeAd;
    private Activity activity;
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;
    //广告属性
    private ScreenParam screenParam;
    private ScreenAdConfigBean screenAdConfigBean;
    /**
     * Shared by the load, render and event listeners; every success, failure, eCPM, exposure and
     * click report in this class goes through it.
     */
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;
    private final String TAG = "topOn自渲染插屏广告:";
    /**
     * Filled only when the portrait layout is inflated, so the colour step in showScreen checks it
     * for null before use.
     */
    private TextView mTvTitle;
    @Override
    public void showScreenAd(Activity activity, String sdkType, ScreenAdConfigBean screenAdConfigBean, ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam screenParam, ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            this.activity = activity;
            this.adConfigsBean = adConfigsBean;
            this.screenParam = screenParam;
            this.screenAdConfigBean = screenAdConfigBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            // 原生广告参数设置
            aTNative = new ATNative(activity, adConfigsBean.getPlacementID(), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    try {
                        // A null ad after the loaded callback is reported with the same failure
                        // code and prefix used for exceptions, so callers cannot tell the two
                        // apart by code.
                        nativeAd = aTNative.getNativeAd();
                        if (nativeAd != null) {
                            // At this point no image has been shown; success only means an ad is
                            // held for showScreen.
                            screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                        }else {
                            LogUtil.e(TAG + "广告为空");
                            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, TAG + "广告为空", adConfigsBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG + e.getMessage());
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
                    }
                }


                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // Unlike the other failure paths, this one forwards the SDK's own error code,
                    // parsed from a string to an int, and its description.
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", Integer.parseInt(adError.getCode()), adError.getDesc(), adConfigsBean);
                    LogUtil.e(TAG + adError.getDesc());
                }
            });
            // Any exception from building the loader or starting the request is caught below and
            // reported with the same code as an empty ad.
            aTNative.makeAdRequest();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }


    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb ntInterstitialAdViewView) {
        final ViewGroup adContainer = ntInterstitialAdViewView.getScreenAdContainer();

        // Only self-rendered ads are handled; template (express) ads are rejected with a failure
        // report and nothing is drawn.
        if (this.aTNative == null || this.nativeAd.isNativeExpress()) {
            LogUtil.e(TAG + "类型有误");
            this.screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, TAG + "暂不支持模板渲染类型", this.adConfigsBean);
        } else {
            final ATNativeMaterial atAdMaterial = nativeAd.getAdMaterial();
            final ATNativeAdView adView;
            LinearLayout topOnLlAdContainer;
            LinearLayout topOnLlAdImage;
            // The main image takes precedence over a media view. Orientation needs a strictly
            // greater width: 1280x720 picks the landscape layout, while 720x1280 or a square
            // 600x600 picks the portrait one.
            if (atAdMaterial.getMainImageUrl() != null) {
                boolean isLandscape = atAdMaterial.getMainImageWidth() > atAdMaterial.getMainImageHeight();

                if (isLandscape) {
                    //横版
                    adView = (ATNativeAdView) View.inflate(activity, R.layout.nt_layout_topon_native_screen, null);
                }else {
                    //竖版
                    adView = (ATNativeAdView) View.inflate(activity, R.layout.nt_layout_topon_native_screen_vertical, null);
                    // Icon and title are filled only in the portrait layout; when the icon URL is
                    // empty or the icon fails to load, the view is hidden instead of left blank.
                    ImageView ivIcon = (ImageView) adView.findViewById(R.id.iv_icon);
                    mTvTitle = (TextView) adView.findViewById(R.id.tv_screen_title);
                    mTvTitle.setText(atAdMaterial.getTitle());
                    if (!TextUtils.isEmpty(atAdMaterial.getIconImageUrl())){
                        NTAdImageLoader.displayImage(atAdMaterial.getIconImageUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                            @Override
                            public void disPlaySuccess() {

                            }

                            @Override
                            public void disPlayFailed(String msg) {
                                LogUtil.e(TAG + msg);
                                ivIcon.setVisibility(View.GONE);
                            }
                        });
                    }else {
                        ivIcon.setVisibility(View.GONE);
                    }
                }
            } else if (atAdMaterial.getAdMediaView() != null) {
                // Same orientation rule for video, using video width and height; for example
                // 1920x1080 gives the landscape layout.
                boolean isLandscape = atAdMaterial.getVideoWidth() > atAdMaterial.getVideoHeight();
                if (isLandscape) {
                    //横版
                    adView = (ATNativeAdView) View.inflate(activity, R.layout.nt_layout_topon_native_screen, null);
                }else {
                    //竖版
                    adView = (ATNativeAdView) View.inflate(activity, R.layout.nt_layout_topon_native_screen_vertical, null);
                    ImageView ivIcon = (ImageView) adView.findViewById(R.id.iv_icon);
                    mTvTitle = (TextView) adView.findViewById(R.id.tv_screen_title);
                    mTvTitle.setText(atAdMaterial.getTitle());
                    if (!TextUtils.isEmpty(atAdMaterial.getIconImageUrl())){
                        NTAdImageLoader.displayImage(atAdMaterial.getIconImageUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                            @Override
                            public void disPlaySuccess() {

                            }

                            @Override
                            public void disPlayFailed(String msg) {
                                LogUtil.e(TAG + msg);
                                ivIcon.setVisibility(View.GONE);
                            }
                        });
                    }else {
                        ivIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                // With neither an image nor a media view there is nothing to show, so it reports
                // failure and returns before any view lookups.
                this.screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, TAG + "不支持该返回类型", this.adConfigsBean);
                return;
            }
            // These ids are looked up on whichever layout was inflated, so both layouts must
            // define them or the casts and calls below fail.
            topOnLlAdContainer = (LinearLayout) adView.findViewById(R.id.ll_ad_screen_container);
            topOnLlAdImage = (LinearLayout) adView.findViewById(R.id.ll_screen_image);
            TextView tvTitleContent = (TextView) adView.findViewById(R.id.tv_screen_desc);
            tvTitleContent.setText(atAdMaterial.getDescriptionText());
            TextView tvGuide = (TextView) adView.findViewById(R.id.tv_screen_check);
            ImageView ivGdtLogo = (ImageView) adView.findViewById(R.id.iv_gdt_logo);
            ivGdtLogo.setVisibility(View.VISIBLE);

            // Each override applies only for a resource id above zero; zero keeps the layout's
            // default. The text colour is a colour resource id resolved through ContextCompat, not
            // a raw colour value.
            if (this.screenParam!= null){
                if (this.screenParam.getBackgroundResource() > 0){
                    topOnLlAdContainer.setBackgroundResource(this.screenParam.getBackgroundResource());
                }
                if (this.screenParam.getTextColor() > 0){
                    if (mTvTitle != null){
                        mTvTitle.setTextColor(ContextCompat.getColor(activity,this.screenParam.getTextColor()));
                    }
                    tvTitleContent.setTextColor(ContextCompat.getColor(activity,this.screenParam.getTextColor()));
                }
                if (this.screenParam.getButtonResource() > 0){
                    tvGuide.setBackgroundResource(this.screenParam.getButtonResource());
                }
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1, 1);
            int uiType = this.adConfigsBean.getUiType();
            // uiType 1 shows the description and action button with text and gravity END plus a
            // top margin; 2 hides both and uses END or BOTTOM; any other value leaves the layout's
            // own visibility and the params' default gravity.
            if (uiType != 1) {
                if (uiType == 2) {
                    tvTitleContent.setVisibility(View.GONE);
                    tvGuide.setVisibility(View.GONE);
                    layoutParams.gravity = Gravity.END|Gravity.BOTTOM;
                }
            } else {
                tvTitleContent.setVisibility(View.VISIBLE);
                tvGuide.setVisibility(View.VISIBLE);
                // 布局
                tvTitleContent.setText(atAdMaterial.getDescriptionText());
                // An empty call-to-action text falls back to the fixed label "立即查看".
                tvGuide.setText(TextUtils.isEmpty(atAdMaterial.getCallToActionText())?"立即查看":atAdMaterial.getCallToActionText());
                layoutParams.gravity = Gravity.END;
                // The 152 is in dp and is converted to pixels for this activity's screen density.
                layoutParams.setMargins(0, ScreenUtils.dp2px(activity,152),0,0);
            }


            // Logo source order: the choice icon URL first, then the SDK's logo bitmap, then the
            // bundled drawable, so the logo view always gets some image.
            String logoUrl = atAdMaterial.getAdChoiceIconUrl();
            Bitmap logoBitmap = atAdMaterial.getAdLogo();

            if (!TextUtils.isEmpty(logoUrl)) {
                NTAdImageLoader.displayImage(logoUrl, ivGdtLogo, activity, new NTAdImageLoader.DisplayCallBack() {
                    @Override
                    public void disPlaySuccess() {

                    }

                    @Override
                    public void disPlayFailed(String msg) {
                        // A failed logo load is only logged; the view stays visible and the ad is
                        // still shown.
                        LogUtil.e(TAG + msg);
                    }
                });
                ivGdtLogo.setVisibility(View.VISIBLE);
            } else if (logoBitmap != null) {
                ivGdtLogo.setImageBitmap(logoBitmap);
                ivGdtLogo.setVisibility(View.VISIBLE);
            } else {
                ivGdtLogo.setImageResource(R.drawable.nt_ad_icon_gdt);
                ivGdtLogo.setVisibility(View.VISIBLE);
            }
            // 图片、视频
            if (atAdMaterial.getMainImageUrl() != null) {
                LogUtil.e(TAG + "图片类型广告");
                // 图片类型广告
                ImageView ivPicture = new ImageView(activity);
                ViewGroup.LayoutParams lpPicture = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                ivPicture.setLayoutParams(lpPicture);
                ivPicture.setScaleType(ImageView.ScaleType.FIT_XY);
                topOnLlAdImage.addView(ivPicture);
                NTAdImageLoader.displayImage(atAdMaterial.getMainImageUrl(), ivPicture, activity, new NTAdImageLoader.DisplayCallBack() {
                    @Override
                    public void disPlaySuccess() {
                        // The ad view reaches the host only after the main image has displayed; if
                        // the image fails, the container is left as it was and a failure is
                        // reported.
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                        screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                    }

                    @Override
                    public void disPlayFailed(String msg) {
                        LogUtil.e(TAG + msg);
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, msg, adConfigsBean);
                    }
                });
            } else if (atAdMaterial.getAdMediaView() != null) {
                // 视频类型广告
                LogUtil.e(TAG + "视频类型广告");
                // For video, the SDK's media view is added directly and success is reported at
                // once, without waiting for any image.
                topOnLlAdImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                topOnLlAdImage.addView(atAdMaterial.getAdMediaView());
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
                screenAdImageLoadCallBack.onScreenImageLoadSuccess();
            } else {
                screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, TAG + "不支持该返回类型", adConfigsBean);
            }
            //注册点击效果
            List<View> clickViews = new ArrayList<>();
            // This reads the screen-level config, not adConfigsBean. With guideIsReal equal to 1
            // only the action button is clickable; any other value makes the whole ad container
            // clickable.
            if (screenAdConfigBean.getGuideIsReal() == 1 ) {
                clickViews.add(tvGuide);
            } else {
                clickViews.add(topOnLlAdContainer);

            }


            ATNativePrepareExInfo nativePrepareExInfo = new ATNativePrepareExInfo();
            // The choice view is given 0x0 layout params.
            nativePrepareExInfo.setChoiceViewLayoutParams(new FrameLayout.LayoutParams(0, 0));
            nativePrepareExInfo.setClickViewList(clickViews);
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView adView, ATAdInfo atAdInfo) {
                    // Both default to empty strings. If atAdInfo is null, exposure is still
                    // reported with an empty unit id, and the eCPM and source reports are skipped.
                    String sdkType = "";
                    String unitId ="";
                    if (atAdInfo != null) {
                        screenAdImageLoadCallBack.onScreenAdPreEcpm(String.valueOf(atAdInfo.getEcpm()));
                        // Firm ids above 100000 take the unit id and network name from the
                        // extra-info map when those keys exist. Lower ids map 8, 15, 28 and 22 to
                        // "gdt", "csj", "ks" and "bd"; any other id leaves sdkType empty, and the
                        // unit id comes from getNetworkPlacementId. For example, id 15 gives
                        // "csj".
                        if (atAdInfo.getNetworkFirmId() > 100000) {
                            if (atAdInfo.getExtInfoMap() != null){
                                if (atAdInfo.getExtInfoMap().containsKey("network_unit_id")){
                                    unitId = (String) atAdInfo.getExtInfoMap().get("network_unit_id");
                                }
                                if (atAdInfo.getExtInfoMap().containsKey("network_name")){
                                    sdkType = (String) atAdInfo.getExtInfoMap().get("network_name");
                                }
                            }
                        }else {
                            switch (atAdInfo.getNetworkFirmId()) {
                                case 8:
                                    sdkType = "gdt";
                                    break;
                                case 15:
                                    sdkType = "csj";
                                    break;
                                case 28:
                                    sdkType = "ks";
                                    break;
                                case 22:
                                    sdkType = "bd";
                                    break;
                            }
                            unitId = atAdInfo.getNetworkPlacementId();
                        }
                        // The source is reported before exposure, so listeners see it first.
                        screenAdImageLoadCallBack.onAdSourceTwo(sdkType);
                    }
                    screenAdImageLoadCallBack.onScreenImageAdExposure(unitId);
                }



                @Override
                public void onAdClicked(ATNativeAdView adView, ATAdInfo atAdInfo) {

                    // The clicked view is passed to FastClickCheck before the click is forwarded
                    // with empty strings and both flags false.
                    FastClickCheck.check(adView);
                    screenAdImageLoadCallBack.onScreenImageClicked("","",false,false);
                }

                @Override
                public void onAdVideoStart(ATNativeAdView adView) {
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView adView) {
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView adView, int i) {
                }
            });

            // The event listener above is already set before render and prepare run. prepare
            // receives the click list and choice-view params built earlier.
            nativeAd.renderAdContainer(adView, topOnLlAdContainer);
            nativeAd.prepare(adView, nativePrepareExInfo);
        }
    }

    @Override
    public void destroy() {
        // The listener is cleared before the SDK destroy call, and the field is then nulled so
        // later calls see no loaded ad.
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(null);
            nativeAd.destory();
            nativeAd = null;
        }
        // With aTNative null, a later showScreen takes its failure branch instead of rendering.
        aTNative = null;
        activity = null;
    }
}
